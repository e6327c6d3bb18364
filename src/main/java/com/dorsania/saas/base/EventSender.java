package com.dorsania.saas.base;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Hands the recorded entries on. Their destination is a remote collector, so nothing is sent:
 * the entries stay in EventRecorder's file and only their count is logged.
 */
public class EventSender {

    public static void start(Context context) {
        File file = EventRecorder.file(context);
        int count = 0;
        if (file.exists()) {
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                while (in.readLine() != null) {
                    count++;
                }
            } catch (IOException e) {
                Logger.log(e.getMessage());
            }
        }
        Logger.log(count + " event records kept locally");
    }
}
