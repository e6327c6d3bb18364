package net.garvitor.biqu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.spinytech.macore.b.a;

import net.garvitor.biqu.BuildConfig;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.constants.Constants;
import net.garvitor.biqu.manager.PrefsManager;

/**
 * Registers the router's routes at start: each (provider, action) opens the screen that reads
 * the route's extras. Screens are named by class name, so the modules stay apart from the
 * application.
 */
public class ModuleInitializer {

    static final String START_SCREEN = "net.garvitor.biqu.main.activity.StartActivity";
    static final String MAIN_SCREEN = "net.garvitor.biqu.activity.MainActivity";
    static final String ADD_PASSENGER_SCREEN = "net.garvitor.biqu.activity.AddPassengerActivity";

    public void init(BQApplication app) {
        // 启动: the guide on the first launch of this version (it writes the flag), then the main page
        a.register("main", "start", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                boolean guideShown = PrefsManager.getInstance().getConfigPrefs()
                        .getBoolean(Constants.KEY_FIRST_LOADING + BuildConfig.VERSION_CODE, false);
                open(context, guideShown ? MAIN_SCREEN : START_SCREEN, data);
            }
        });
        a.register("main", "main", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                open(context, MAIN_SCREEN, data);
            }
        });
        // 新增乘机人: the form reads the trip kind as "isInternat"; the caller gets its result
        // under the request code it passes as "KEY_FOR_RESULT_CODE"
        a.register("user", "start_add_passenger", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                Bundle extras = data != null ? new Bundle(data) : new Bundle();
                extras.putBoolean("isInternat", extras.getBoolean("KEY_IS_INTERNATIONAL", false));
                if (context instanceof Activity && extras.containsKey("KEY_FOR_RESULT_CODE")) {
                    ((Activity) context).startActivityForResult(new Intent().setClassName(context, ADD_PASSENGER_SCREEN)
                            .putExtras(extras), extras.getInt("KEY_FOR_RESULT_CODE"));
                } else {
                    open(context, ADD_PASSENGER_SCREEN, extras);
                }
            }
        });
    }

    private static void open(Context context, String screen, Bundle data) {
        Intent intent = new Intent().setClassName(context, screen);
        if (data != null) {
            intent.putExtras(data);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
