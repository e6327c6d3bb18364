package net.garvitor.biqu.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that listen for app-wide events. A screen registers in onCreate and
 * unregisters in onDestroy, so the list never holds a finished screen.
 */
public class EventBusHelper {

    private static EventBusHelper instance;

    private final List<Object> subscribers = new ArrayList<>();

    private EventBusHelper() {
    }

    public static synchronized EventBusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
