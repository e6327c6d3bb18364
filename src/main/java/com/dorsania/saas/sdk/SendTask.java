package com.dorsania.saas.sdk;

import android.os.Handler;

import com.dorsania.saas.base.JHConfig;

/**
 * Interval sending: hands the records on now, then again every JHConfig.getInterval() seconds.
 */
public class SendTask implements Runnable {

    private final Handler handler;

    public SendTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        JHEventAgent.startSending();
        handler.postDelayed(this, JHConfig.getInterval() * 1000L);
    }
}
