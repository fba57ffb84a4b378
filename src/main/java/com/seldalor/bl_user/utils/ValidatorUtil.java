/*
 * Static checks for phone numbers, passwords and user names, run by the login view models before
 * any request is sent.
 */
package com.seldalor.bl_user.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ValidatorUtil {
    /**
     * 验证手机号是否正确
     */
    public static boolean isPhoneNumber(String phoneNum) {
        // Only the length is tested: any 11 characters pass, digits or not, while null, "" or the
        // 10-character "1380013800" fail.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证密码是否正确
     */
    public static boolean validatePassword(String password) {
        if (password == null) {
            return false;
        } else {
            // Allows six to twenty ASCII letters or digits, and matches() must cover the whole
            // string: "abc123" passes, while "abc12" and "abc_123" fail.
            String userPasswordRegex = "[0-9a-zA-Z]{6,20}";
            Pattern patpassword = Pattern.compile(userPasswordRegex);
            return patpassword.matcher(password).matches();
        }
    }

    /**
     * 验证用户名是否正确
     */
    public static boolean validateUserName(String userName) {
        // Uses the same alphabet as passwords but allows up to 32 characters.
        String userNameRegex = "[0-9a-zA-Z]{6,32}";
        Pattern patUserName = Pattern.compile(userNameRegex);
        return patUserName.matcher(userName).matches();
    }

}
