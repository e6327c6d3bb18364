/*
 * Stand-in for the Meiqia chat SDK's conversation screen: a title bar (back, title, evaluate),
 * the messages of this visit and an input bar (camera, text, send). There is no chat service:
 * a sent message is only shown in the list.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.a.b;
import com.meiqia.meiqiasdk.f.h;
import com.meiqia.meiqiasdk.widget.MQEditToolbar;

import java.io.File;

public class MQConversationActivity extends Activity {

    private LinearLayout messageList;
    private RelativeLayout evaluateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buildEditToolbar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        b callback = h.lifecycleCallback();
        if (callback != null) {
            callback.a(this, savedInstanceState);
        }
    }

    private View buildTitleBar() {
        RelativeLayout titleBar = new RelativeLayout(this);
        titleBar.setId(R.id.title_rl);

        RelativeLayout back = new RelativeLayout(this);
        back.setId(R.id.back_rl);
        ImageView backIcon = new ImageView(this);
        backIcon.setId(R.id.back_iv);
        back.addView(backIcon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back, rule(RelativeLayout.ALIGN_PARENT_LEFT));

        TextView title = new TextView(this);
        title.setId(R.id.title_tv);
        title.setText(getTitle());
        titleBar.addView(title, rule(RelativeLayout.CENTER_IN_PARENT));

        evaluateButton = new RelativeLayout(this);
        evaluateButton.setId(R.id.evaluate_select_btn);
        evaluateButton.setVisibility(View.GONE);
        titleBar.addView(evaluateButton, rule(RelativeLayout.ALIGN_PARENT_RIGHT));
        return titleBar;
    }

    private View buildEditToolbar() {
        MQEditToolbar toolbar = new MQEditToolbar(this, null);
        toolbar.setId(R.id.editToolbar);
        RelativeLayout camera = new RelativeLayout(this);
        camera.setId(R.id.camera_select_btn);
        toolbar.addView(camera);
        final EditText input = new EditText(this);
        toolbar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(input.getText())) {
                    a(new com.meiqia.meiqiasdk.d.o(input.getText().toString()));
                    input.setText("");
                }
            }
        });
        toolbar.addView(send);
        return toolbar;
    }

    private static RelativeLayout.LayoutParams rule(int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(verb);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    /** The conversation is open: tells the screen (g) and the hook below. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        g();
        a(this, (com.meiqia.meiqiasdk.d.a) null);
    }

    /** Conversation open: the agent can be evaluated. */
    protected void g() {
        evaluateButton.setVisibility(View.VISIBLE);
    }

    /** Hook when the conversation opens, with the last message received (none here). */
    protected void a(MQConversationActivity activity, com.meiqia.meiqiasdk.d.a lastMessage) {
    }

    /** Hook that hands the screen a listener; the stand-in has none to give. */
    protected void a(MQConversationActivity activity, com.meiqia.meiqiasdk.c.a_2 listener) {
    }

    /** Sends a message: with no chat service it is only added to the list. */
    public void a(com.meiqia.meiqiasdk.d.a message) {
        if (message instanceof com.meiqia.meiqiasdk.d.o) {
            TextView text = new TextView(this);
            text.setText(((com.meiqia.meiqiasdk.d.o) message).getContent());
            messageList.addView(text);
        } else if (message instanceof com.meiqia.meiqiasdk.d.k) {
            ImageView photo = new ImageView(this);
            photo.setImageURI(Uri.fromFile(new File(((com.meiqia.meiqiasdk.d.k) message).getLocalPath())));
            messageList.addView(photo);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        b callback = h.lifecycleCallback();
        if (callback != null) {
            callback.a_(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        b callback = h.lifecycleCallback();
        if (callback != null) {
            callback.b_(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        b callback = h.lifecycleCallback();
        if (callback != null) {
            callback.c_(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        b callback = h.lifecycleCallback();
        if (callback != null) {
            callback.d_(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        b callback = h.lifecycleCallback();
        if (callback != null) {
            callback.b(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b callback = h.lifecycleCallback();
        if (callback != null) {
            callback.e_(this);
        }
    }
}
