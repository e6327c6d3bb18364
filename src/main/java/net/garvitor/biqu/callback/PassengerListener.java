package net.garvitor.biqu.callback;

import net.garvitor.biqu.bean.PassengerBean;

/**
 * @see <p>This file is for defining PassengerListener Interface.</p>
 */
public interface PassengerListener {

    /**
     * Called once a passenger has been chosen.
     */
    void onPassengerPicked(PassengerBean passenger);

}
