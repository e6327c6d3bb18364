package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import java.util.TimerTask;

/**
 * Timer task that clears MainActivity's exitPressed flag after the timer delay.
 */
class ResetFlagTimerTask extends TimerTask {
    final MainActivity activity;

    ResetFlagTimerTask(MainActivity mainactivity) {
        super();
        activity = mainactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        // exitPressed is static, so clearing it affects every MainActivity instance.
        MainActivity.exitPressed = false;
    }
}
