package net.garvitor.biqu.util;

import android.net.TrafficStats;
import android.os.Process;

import net.garvitor.biqu.activity.BQApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the app's network traffic (TrafficStats by uid) per screen: bytes received and sent
 * between register (onResume) and unregister (onPause) are added to that screen's total.
 */
public class TrafficMonitor {

    private final int uid;
    /** Screen name to {rx, tx} bytes, in the order the screens were first seen. */
    private final Map<String, long[]> totals = new LinkedHashMap<String, long[]>();
    private final Map<Object, long[]> started = new HashMap<Object, long[]>();

    public TrafficMonitor(BQApplication app) {
        this.uid = Process.myUid();
    }

    public synchronized void register(Object page) {
        started.put(page, new long[]{rxBytes(), txBytes()});
    }

    public synchronized void unregister(Object page) {
        long[] start = started.remove(page);
        if (start == null) {
            return;
        }
        String name = page.getClass().getSimpleName();
        long[] total = totals.get(name);
        if (total == null) {
            total = new long[2];
            totals.put(name, total);
        }
        total[0] += Math.max(0, rxBytes() - start[0]);
        total[1] += Math.max(0, txBytes() - start[1]);
    }

    /** One line per screen, "name  rx KB / tx KB", and a last line with the sums. */
    public synchronized String getSummary() {
        StringBuilder sb = new StringBuilder();
        long rx = 0, tx = 0;
        for (Map.Entry<String, long[]> e : totals.entrySet()) {
            sb.append(e.getKey()).append("  ").append(line(e.getValue()[0], e.getValue()[1])).append('\n');
            rx += e.getValue()[0];
            tx += e.getValue()[1];
        }
        return sb.append("合计  ").append(line(rx, tx)).toString();
    }

    private static String line(long rx, long tx) {
        return String.format("接收 %.1f KB / 发送 %.1f KB", rx / 1024.0, tx / 1024.0);
    }

    private long rxBytes() {
        return Math.max(0, TrafficStats.getUidRxBytes(uid));
    }

    private long txBytes() {
        return Math.max(0, TrafficStats.getUidTxBytes(uid));
    }
}
