/*
 * Shows the application session manager's traffic summary as the text of a single TextView.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class NetTrafficActivity extends BaseActivity {
    @InjectView(R.id.tv1)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("流量统计");
        setContentView(R.layout.activity_nettraffic);
        ButterKnife.inject(this);
        // The summary is read once in onCreate, so the text does not change while the screen stays
        // open.
        tv.setText(BQApplication.getApp().getSessionManager().getSummary());
    }
    public NetTrafficActivity() {
        // 引用 Nuwa 热修复的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }
    
}
