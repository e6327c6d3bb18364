package net.garvitor.biqu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void checkCodeOfEighteenDigitIds() {
        String valid = "440304199001011233";
        assertEquals(valid.substring(17), IdCardValidator.getCheckCode(valid.substring(0, 17)));
        String wrong = "440304199001011234";
        assertNotEquals(wrong.substring(17), IdCardValidator.getCheckCode(wrong.substring(0, 17)));
        // a remainder of 2 gives the letter X
        assertEquals("X", IdCardValidator.getCheckCode("11010519491231002"));
    }
}
