/*
 * Exercises the saved-accounts store on a Robolectric application. A helper adds rows with an
 * account, uid, login type, password and an empty auto token. The tests then assert selectAll's
 * order and filtering, and how update treats two accounts that share a uid.
 */
package com.seldalor.bl_user.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.common_utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
@RunWith(RobolectricTestRunner.class)
public class LoginUserDaoTest {

    @Test
    public void savedAccountsListNewestFirstWithoutPlaceholderOrUnusableRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginUserDao dao = new LoginUserDao(app);
        // Only phone02 is given a stored auto-login token. The expected list keeps phone02 and
        // drops phone01, which has none.
        add(dao, "phone02", "2", "手机登录", "");
        PreferenceUtil.putString(app, "user_phone02_autoLoginToken", "t2");
        // Makes phone02 more than a second older than every later row, so a newest-first order is
        // fixed.
        Thread.sleep(1100);
        add(dao, "phone01", "1", "手机登录", "");
        // cur, an empty account and an empty uid are all expected to be left out of selectAll.
        add(dao, "cur", "3", "帐号登录", "h");
        add(dao, "", "4", "帐号登录", "h");
        add(dao, "nouid01", "", "帐号登录", "h");
        add(dao, "player01", "5", "帐号登录", "h");
        List<String> names = new ArrayList<>();
        for (SdkLoginUserInfo info : dao.selectAll()) {
            names.add(info.getUserAccount());
        }
        // player01 was added last and phone02 first, so this order is newest first.
        assertEquals(List.of("player01", "phone02"), names);
    }

    @Test
    public void anAccountUpdatedForAUidDropsTheOtherAccountOfThatUid() {
        LoginUserDao dao = new LoginUserDao(RuntimeEnvironment.getApplication());
        // Both rows share uid 6. After updating new01, only new01 is expected to remain, with the
        // new password.
        add(dao, "old01", "6", "帐号登录", "h");
        add(dao, "new01", "6", "帐号登录", "h");
        assertTrue(dao.update("new01", "p2", "t2", "6"));
        assertTrue(dao.findUserAccount("new01"));
        assertFalse(dao.findUserAccount("old01"));
        assertEquals("p2", dao.findPassword("new01"));
    }

    private static void add(LoginUserDao dao, String account, String uid, String type, String password) {
        SdkLoginUserInfo info = new SdkLoginUserInfo();
        info.setUserAccount(account);
        info.setUid(uid);
        info.setLoginType(type);
        info.setPassword(password);
        info.setAutoToken("");
        dao.add(info);
    }
}
