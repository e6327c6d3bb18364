/*
 * Checkout screen whose back action, instead of leaving, asks the user to confirm leaving an
 * unpaid order.
 */
package net.garvitor.biqu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 订单页
 */
public class PayOrderActivity extends ContainerActivity {

    AlertDialog unpaidDialog;
    DialogInterface.OnClickListener dialogClickListener = new PayOrderDialogClickListener(this);


    public static String
            ORIGIN_ORDER_LIST = "FROM_ORDERLIST",
            ORIGIN_TICKET_PAYMENT = "FROM_TICKET_PAYMENT",
            ORIGIN_ORDER_DETAIL = "FROM_ORDERDETAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void goBack() {

        // A new dialog is built on each back press; both buttons share one listener, which
        // receives the pressed button's identifier to tell them apart.
        unpaidDialog = new AlertDialog.Builder(this).create();
        unpaidDialog.setTitle("提示");
        unpaidDialog.setMessage("订单还未支付，确定离开吗？在我的订单中您可以继续支付此订单");
        unpaidDialog.setButton("确定", dialogClickListener);
        unpaidDialog.setButton2("取消", dialogClickListener);
        unpaidDialog.show();
    }

}
