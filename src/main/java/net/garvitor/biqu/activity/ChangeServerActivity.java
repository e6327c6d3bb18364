/*
 * Debug screen for picking the API server. onCreate fills the host and port fields and an
 * environment label from the saved host, and the arrow opens a popup that offers the production
 * and test hosts. submit turns the fields into AppConstants.MAPI_URL, saves it, clears the login,
 * asks ApiClient to sync and closes. Two more buttons open the traffic and crash viewer screens.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;

public class ChangeServerActivity extends BaseActivity {
    @InjectView(R.id.et_server_change)
    EditText mEditServer;
    @InjectView(R.id.et_server_id)
    EditText mEditServerId;
    @InjectView(R.id.tv_server_show)
    TextView mServerShow;
    /**
     * Popup rows, looked up again each time the popup is built.
     */
    TextView serverScView;
    TextView serverCsView;

    public ChangeServerActivity() {
        // 引用 nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_server);
        ButterKnife.inject(this);
        // With nothing saved the server in use is shown: the default MAPI_URL is the production
        // host, which has no port to split off.
        String server = PrefsManager.getInstance().getConfigPrefs().getString("http_host_url_config", AppConstants.MAPI_URL);
        if(server.equals("http://api.production.example")) {
            mEditServer.setText("http://api.production.example");
            mEditServerId.setText("8910");
            mServerShow.setText("当前环境：生产环境");
        }else if(server.equals("http://api.test.example")){
            mEditServer.setText("http://api.test.example");
            mEditServerId.setText("8910");
            mServerShow.setText("当前环境：测试环境");
        }else {
            mEditServer.setText(AppConstants.MAPI_URL.split(":")[0] + ":" + AppConstants.MAPI_URL.split(":")[1]);
            mEditServerId.setText(AppConstants.MAPI_URL.split(":")[2]);
            mServerShow.setText("当前环境：自由环境");
        }

        mEditServer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the host field empties it so a new host can be typed.
                mEditServer.setText("");
            }
        });
    }

    @OnClick(R.id.iv_server_arrow)
    void showServer() {
        showServerPopup();
    }

    private void showServerPopup(){
        // 利用layoutInflater获得View
        View prvPopUp = LayoutInflater.from(this).inflate(R.layout.activity_server_pw, null);
        // Built afresh on every arrow tap; the final true makes the popup focusable, and it drops
        // down under the host field.
        final PopupWindow prvPop = new PopupWindow(prvPopUp,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        prvPop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.input_bg_sel));
        prvPop.showAsDropDown(mEditServer);
        serverScView = (TextView) prvPopUp.findViewById(R.id.tv_server_sc);
        serverCsView = (TextView) prvPopUp.findViewById(R.id.tv_server_cs);
        serverScView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a row only fills the fields; nothing takes effect until submit.
                        mEditServer.setText("http://api.production.example");
                        mEditServerId.setText("8910");
                        prvPop.dismiss();
                    }
                });
        serverCsView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditServer.setText("http://api.test.example");
                        mEditServerId.setText("8910");
                        prvPop.dismiss();
                    }
                });
    }

    @OnClick(R.id.btn_server_do)
    void submit() {
        String server = mEditServer.getText().toString().trim();
        // For the two known hosts, MAPI_URL is the bare host and the port field is not used.
        if(server.equals("http://api.production.example")){
            AppConstants.MAPI_URL = "http://api.production.example";
            Log.i("服务器切换", "开始使用生产环境服务器");
        }else if(server.equals("http://api.test.example")){
            AppConstants.MAPI_URL = "http://api.test.example";
            Log.i("服务器切换", "开始使用测试环境服务器");
        }else {
            Log.e("mEditServer.getText().toString()", mEditServer.getText().toString());
            if (!BiquUtils.isEmpty2(mEditServer.getText().toString())
                    && !mEditServer.getText().toString().contains("http")) {
                mEditServer.setText("http://" + mEditServer.getText().toString());
            }

            AppConstants.MAPI_URL = mEditServer.getText().toString() + ":" +
                    mEditServerId.getText().toString();
        }

        // Saved so the next onCreate shows the chosen environment. The login is then cleared and a
        // new session is asked of the new server, as the old server's session is not valid there.
        PrefsManager.getInstance().getConfigPrefs().putString("http_host_url_config", AppConstants.MAPI_URL);
        UserCache.getInstance().clearLogin();
        ApiClient.getInstance().sync(null);
        finish();
    }

    @OnClick(R.id.btn_traffic)
    void showTraffic() {
        startActivity(new Intent(this, NetTrafficActivity.class));
    }

    @OnClick(R.id.btn_crashviewer)
    void showCrashviewer() {
        startActivity(new Intent(this, CrashViewerActivity.class));
    }
}
