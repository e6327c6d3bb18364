package net.garvitor.biqu.cache;

import android.content.Context;

import net.garvitor.biqu.prefs.PrefsStore;

/**
 * The screens' small key-value cache (last cities searched and the like): a preference file of its
 * own, kept across starts.
 */
public class LocalCache extends PrefsStore {

    public LocalCache(String fileName, Context ctx) {
        super(fileName, ctx);
    }
}
