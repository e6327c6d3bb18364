package com.dorsania.saas.base;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Records page visits and events, one JSON object a line, in the app's files folder, where they
 * stay until EventSender hands them on.
 */
public class EventRecorder {

    static final String FILE_NAME = "jh_events.log";

    private final Context context;
    /** Start times (elapsed ms) of the pages now open, by page name. */
    private final Map<String, Long> pageStarts = new HashMap<>();

    public EventRecorder(Context context) {
        this.context = context;
    }

    static File file(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    public void onResume(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
        record("resume", page, null, 0);
    }

    public void onPause(String cls, String page, Map params, boolean closeApp) {
        JSONObject entry = entry("pause", page, params, duration(cls));
        try {
            entry.put("class", cls);
            entry.put("closeApp", closeApp);
        } catch (JSONException e) {
            Logger.log(e.getMessage());
        }
        write(entry);
    }

    public void onEvent(String eventId, Map params, int duration) {
        record("event", eventId, params, duration);
    }

    public void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
        record("pageStart", page, null, 0);
    }

    public void onPageEnd(String cls, String page, Map params) {
        record("pageEnd", page, params, duration(cls));
    }

    /** Milliseconds since the page was started or resumed, 0 if it never was. */
    private long duration(String page) {
        Long start = pageStarts.remove(page);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    private void record(String type, String name, Map params, long duration) {
        write(entry(type, name, params, duration));
    }

    private JSONObject entry(String type, String name, Map params, long duration) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("type", type);
            entry.put("name", name);
            entry.put("time", CommonUtil.getCurrentTime());
            entry.put("duration", duration);
            entry.put("appkey", JHConfig.getAppkey());
            entry.put("channel", JHConfig.getChannelId());
            if (params != null) {
                entry.put("params", new JSONObject(params));
            }
        } catch (JSONException e) {
            Logger.log(e.getMessage());
        }
        return entry;
    }

    private synchronized void write(JSONObject entry) {
        try (FileWriter out = new FileWriter(file(context), true)) {
            out.write(entry.toString());
            out.write('\n');
        } catch (IOException e) {
            Logger.log(e.getMessage());
        }
    }
}
