/*
 * Pins the account-name rule at its edges: 6 and 32 ASCII letters or digits pass, while 5 or 33
 * characters, an underscore or non-Latin letters fail.
 */
package com.seldalor.bl_user.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorUtilTest {

    @Test
    public void accountNamesAreSixToThirtyTwoLettersOrDigits() {
        assertTrue(ValidatorUtil.validateUserName("abc123"));
        // 2 + 28 + 2 characters, exactly 32; the next case adds a Z for 33.
        assertTrue(ValidatorUtil.validateUserName("Ab3456789012345678901234567890XY"));
        assertFalse(ValidatorUtil.validateUserName("abc12"));
        assertFalse(ValidatorUtil.validateUserName("Ab3456789012345678901234567890XYZ"));
        assertFalse(ValidatorUtil.validateUserName("abc_123"));
        assertFalse(ValidatorUtil.validateUserName("帐号abcdef"));
    }
}
