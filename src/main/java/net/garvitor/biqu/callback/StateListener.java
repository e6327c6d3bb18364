package net.garvitor.biqu.callback;

/**
 * @see <p>This file is for defining StateListener Interface.</p>
 */
public interface StateListener {

    /**
     * Paired with onStop around some running work.
     */
    void onStart();

    void onStop();

}
