package net.garvitor.biqu.common.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.PromptDialog;

/**
 * The modular confirm dialog: the old PromptDialog (a message, confirm and cancel), with the
 * button texts given and the message's gravity settable.
 */
public class ConfirmDialog extends PromptDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, String confirmText, String cancelText) {
        super(context);
        ((TextView) findViewById(R.id.btn_confirm)).setText(confirmText);
        ((TextView) findViewById(R.id.btn_cancel)).setText(cancelText);
    }

    public void setMessage(String message) {
        setContentText(message);
    }

    public void setContent(String content) {
        setContentText(content);
    }

    public void setContentGravity(int gravity) {
        ((TextView) findViewById(R.id.dialog_content)).setGravity(gravity);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
