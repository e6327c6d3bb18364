package net.garvitor.biqu.activity;

/**
 * The keys under which the card list hands the chosen card or coupon back to its caller (the
 * booking confirmation, which is not in the app). Guess: only the names are known, not the values.
 */
public class ConfirmInfoFragment {

    public static final String EXTRA_KEY_CARD = "KEY_CARD";
    public static final String EXTRA_KEY_COUPON = "KEY_COUPON";
}
