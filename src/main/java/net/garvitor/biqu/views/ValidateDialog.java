/*
 * A dialog for entering a verification code, 80% of the display width; outside touches do not
 * close it. Tapping the send button starts TimeCount. It then calls the send listener only if
 * BiquUtils.checkNetwork passes and a listener is set. Each tick greys out and disables the
 * button, showing the seconds left; at the end it turns red with resend text and is enabled again.
 * The confirm button does nothing until setOnConfirmClickListener replaces its listener, and
 * getCode returns the text typed so far.
 */
package net.garvitor.biqu.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BaseActivity;
import net.garvitor.biqu.util.BiquUtils;

@SuppressLint("ClickableViewAccessibility")
public class ValidateDialog {
    private Dialog dialog;
    private EditText validateEt;
    private View.OnClickListener listener;
    private TextView btn_send_valify;
    public static int colors_en_false = Color.argb(255, 0x8e, 0x8c, 0x94);//不可点击 灰色
    public static int colors_en_true = Color.argb(255, 0xf2, 0x44, 0x32);//可点击  红色；
    private TimeCount time;
    private Button btn_confirm;
    private LayoutInflater mInflater;

    public ValidateDialog(final BaseActivity activity) {
        mInflater = LayoutInflater.from(activity);
        dialog = new Dialog(activity, R.style.dialog);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.view_validate_dialog, null);
        dialog.setContentView(view);
        // 60 000 ms in 1 000 ms ticks. The label counts down whole seconds because onTick divides
        // by 1000 using integer division.
        this.time = new TimeCount(60000, 1000);
        WindowManager m = dialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (d.getWidth() * 0.8);

        ImageView closeBtn = (ImageView) view.findViewById(R.id.btn_close);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        validateEt = (EditText) view.findViewById(R.id.et_validate_code);
        btn_send_valify = (TextView) view.findViewById(R.id.btn_send_valify);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_send_valify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer starts before the network check, so the countdown runs even when the
                // listener is not called.
                time.start();
                if (BiquUtils.checkNetwork(activity, true) && listener != null) {
                    listener.onClick(v);
                }

            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialog.setCanceledOnTouchOutside(false);
    }

    public String getCode() {
        // Returns the text as typed, with no trimming or length check.
        return validateEt.getText().toString();
    }

    public void setOnSendValidateListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // Replaces the constructor's do-nothing listener on the confirm button.
        btn_confirm.setOnClickListener(listener);
    }

    public void countDown() {

    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    /**
     * An inner (non-static) class, so its callbacks can reach btn_send_valify of the enclosing
     * dialog.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btn_send_valify.setText("重新发送");
            btn_send_valify.setEnabled(true);
            btn_send_valify.setBackgroundColor(colors_en_true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 45 300 ms left shows "45秒后重发".
            btn_send_valify.setText(millisUntilFinished / 1000 + "秒后重发");
            btn_send_valify.setEnabled(false);
            btn_send_valify.setBackgroundColor(colors_en_false);
        }
    }
}
