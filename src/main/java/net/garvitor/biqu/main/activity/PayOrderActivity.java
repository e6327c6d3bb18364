/*
 * Payment container screen that asks for confirmation before closing while an order is unpaid.
 * closeActivity shows a dialog whose confirm button finishes the screen, opening MainActivity
 * first when the launching intent carries a non-empty FROM_TICKET_PAYMENT extra; cancel only
 * closes the dialog.
 */
package net.garvitor.biqu.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import net.garvitor.biqu.common.activity.ContainerActivity;
import net.garvitor.biqu.common.util.CommonUtils;

public class PayOrderActivity extends ContainerActivity {

    public static String FROM_TICKET_PAYMENT_KEY = "FROM_TICKET_PAYMENT";
    private AlertDialog unpaidDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void closeActivity() {
        // A new dialog is built on each close request, and both buttons share dialogClickListener,
        // which tells them apart by the button constant.
        unpaidDialog = new AlertDialog.Builder(this).create();
        unpaidDialog.setTitle("提示");
        unpaidDialog.setMessage(
                "订单还未支付，确定离开吗？在我的订单中您可以继续支付此订单");
        unpaidDialog.setButton("确定", dialogClickListener);
        unpaidDialog.setButton2("取消", dialogClickListener);
        unpaidDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 处理订单未支付，确定离开按钮监听器
    DialogInterface.OnClickListener dialogClickListener = new
            DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    switch (arg1) {
                        case AlertDialog.BUTTON_POSITIVE:// 确定
                            // With the extra empty or absent, the screen simply finishes and goes
                            // back to whatever activity lies below it.
                            if (CommonUtils.isEmpty((Object) getIntent().getStringExtra(PayOrderActivity.FROM_TICKET_PAYMENT_KEY))) {
                                unpaidDialog.dismiss();
                                finish();
                            } else {
                                Intent mainIntent = new Intent(PayOrderActivity.this, MainActivity.class);
                                startActivity(mainIntent);
                                unpaidDialog.dismiss();
                                finish();
                            }
                            break;
                        case AlertDialog.BUTTON_NEGATIVE:// 取消
                            unpaidDialog.dismiss();
                            break;
                    }

                }
            };
}
