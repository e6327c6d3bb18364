package net.garvitor.biqu.common.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of a search and booking that are open, in the order they were opened; each screen
 * adds itself when it opens and takes itself off when it closes.
 */
public class ActivityRegistry {

    private static ActivityRegistry instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public static ActivityRegistry getInstance(Context context) {
        return getInstance();
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void add(Activity activity) {
        addActivity(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    public void remove(Activity activity) {
        removeActivity(activity);
    }

    public synchronized List<Activity> getActivities() {
        return new ArrayList<Activity>(activities);
    }
}
