/*
 * Customizes the chat screen of a customer-service SDK. It reads an optional image path and text
 * from the launching Intent, and once the superclass calls the protected a, it passes the image
 * and then the text to that activity. It also restyles the title bar, hides the camera button, and
 * closes the soft keyboard before finishing on back. The overridden callbacks report page start
 * and end to JHEventAgent and PageTracker. In onCreate this activity is passed to h.a, and e_
 * passes null to h.a, so the two calls pair up.
 */
package net.garvitor.biqu.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.saas.sdk.JHEventAgent;
import com.meiqia.core.a_2;
import com.meiqia.meiqiasdk.a.b;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.d.k;
import com.meiqia.meiqiasdk.d.o;
import com.meiqia.meiqiasdk.f.h;
import com.meiqia.meiqiasdk.f.r;

import java.util.HashMap;

import net.garvitor.biqu.common.R;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;

public class CustomizedMQConversationActivity extends MQConversationActivity implements b {
    /**
     * Null when the Intent has no extras or no path key; a then skips it.
     */
    private String filePath;  // 带进来的图片路径
    private String messageText;  // 带进来的文字
    private RelativeLayout backButton;
    private RelativeLayout evaluateSelectButton;
    /**
     * Starts as kf and changes only through switchToZxkf; getServiceChannel exposes the current
     * value.
     */
    private String serviceChannel ="kf";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        Bundle bundle = getIntent().getExtras();
        // Without extras, filePath and messageText stay null and nothing extra is passed on in a.
        if (bundle != null) {
            filePath = bundle.getString("path");
            messageText = bundle.getString("text");
        }
        h.a((b) this);
    }

    private boolean hasExtraFlag = false;

    @Override
    protected void a(MQConversationActivity meiqiaActivity, com.meiqia.meiqiasdk.d.a clientInfo) {
        // The image is handed over before the text, so when both were supplied the image message
        // comes first; each is skipped when CommonUtils.isEmpty reports it empty.
        if (!CommonUtils.isEmpty((Object) filePath)) { // 传递过来的图片不为空
            k fileMessage = new k();
            fileMessage.h(filePath);
            meiqiaActivity.a(fileMessage);
        }
        if (!CommonUtils.isEmpty((Object) messageText)) { // 传递过来的文字不为空
            meiqiaActivity.a(new o(messageText));
        }
    }

    private void initViews() {
        // 标题栏
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.title_rl);
        evaluateSelectButton = (RelativeLayout) findViewById(com.meiqia.meiqiasdk.R.id.evaluate_select_btn);
        TextView cancelButton = (TextView) findViewById(com.meiqia.meiqiasdk.R.id.title_tv);
        ImageView arrowButton = (ImageView) findViewById(com.meiqia.meiqiasdk.R.id.back_iv);
        backButton = (RelativeLayout) findViewById(com.meiqia.meiqiasdk.R.id.back_rl);
        topView.setBackgroundColor(getResources().getColor(R.color.text_important_col_black));
        // Passes the white colour resource, h.a.c, and the back arrow and title views to r.a.
        r.a(R.color.white, h.a.c, arrowButton, cancelButton);
        // 去掉相机
        RelativeLayout cameraLayout = (RelativeLayout) findViewById(com.meiqia.meiqiasdk.R.id.camera_select_btn);
        cameraLayout.setVisibility(View.GONE);
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The focus check prevents a null pointer on getWindowToken when no view has
                // focus.
                if (inputManager.isActive() && CustomizedMQConversationActivity.this.getCurrentFocus() != null) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(
                            CustomizedMQConversationActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume calls g on the object that a_2.a returns for the application context, while
        // onPause and onDestroy both call f on it.
        a_2.a(getApplicationContext()).f();
        PageTracker.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        a_2.a(getApplicationContext()).g();
        PageTracker.onPageStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a_2.a(getApplicationContext()).f();
    }

    @Override
    public void a(MQConversationActivity meiqiaActivity, Bundle arguments) {


    }

    @Override
    public void a_(MQConversationActivity meiqiaActivity) {


    }

    @Override
    public void b_(MQConversationActivity meiqiaActivity) {
        // Reports the page start to JHEventAgent for the chat activity passed in.
        JHEventAgent.onResume(meiqiaActivity);
    }

    @Override
    public void c_(MQConversationActivity meiqiaActivity) {
        // The previous page is read as the ref parameter before the current page is overwritten
        // with zxkf; in the reverse order, ref would always be zxkf itself.
        HashMap<String, String> params = new HashMap<>();
        if (null != PageTracker.getCurrentPage()) {
            params.put("ref", PageTracker.getCurrentPage());
        }
        JHEventAgent.onPause(meiqiaActivity, "zxkf", params);
        PageTracker.setCurrentPage("zxkf");
    }

    @Override
    public void d_(MQConversationActivity meiqiaActivity) {


    }

    @Override
    public void b(MQConversationActivity meiqiaActivity, Bundle arguments) {

    }

    @Override
    public void e_(MQConversationActivity meiqiaActivity) {
        // Passes null to h.a, undoing the call in onCreate that passed this activity.
        h.a((b) null);
    }

    public String getServiceChannel() {
        return serviceChannel;
    }

    public void switchToZxkf() {
        serviceChannel = "zxkf";
    }
}
