package net.garvitor.biqu.util;

/**
 * Check character of an 18-digit mainland resident ID number (GB 11643, ISO 7064 MOD 11-2).
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * The check character for the first 17 digits, "0"-"9" or "X"; "" when they are not 17
     * digits.
     */
    public static String getCheckCode(String first17) {
        if (first17 == null || first17.length() != 17) {
            return "";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int digit = Character.digit(first17.charAt(i), 10);
            if (digit < 0) {
                return "";
            }
            sum += digit * WEIGHTS[i];
        }
        return String.valueOf(CHECK_CODES.charAt(sum % 11));
    }
}
