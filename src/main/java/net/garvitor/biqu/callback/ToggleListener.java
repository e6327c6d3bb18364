package net.garvitor.biqu.callback;

/**
 * @see <p>This file is for defining ToggleListener Interface.</p>
 */
public interface ToggleListener {

    /**
     * Both methods receive the new enabled flag.
     */
    void onEnabledChanged(boolean enabled);

    void onDisabledChanged(boolean enabled);

}
