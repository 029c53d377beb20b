/*
 * Exercises AccountHelper's stored user through its static API. restart nulls the private static
 * sUser, so the next read has to come from persisted storage, as in a fresh process. clear runs
 * before and after every test so no test sees another's user. Users are built from lenient JSON
 * through GsonUtils. IN_A_YEAR gives a term expiry a year ahead, while expire_time:1000 is long
 * past. The cases cover the guest account, real logins, statuses 1, 3 and 4, a missing term, and
 * keeping the token across saves.
 */
package com.jalvavik.app.fm.domain.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.splash.SplashActivity;
import com.jalvavik.app.fm.okhttp.gson.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * AccountHelper: the user kept in preferences across a restart, logout, and the guest/visitor/member rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    /**
     * Unix seconds, the same unit as expire_time in the JSON; computed once at class load, so the
     * one-year margin outlasts any test run.
     */
    private static final long IN_A_YEAR = System.currentTimeMillis() / 1000 + 365L * 24 * 3600;

    /**
     * One method carries both annotations: clearing before guards against leftovers from other
     * test classes, and clearing after stops this class leaking into them.
     */
    @Before
    @After
    public void clear() {
        AccountHelper.clearUserCache();
    }

    @Test
    public void splashLogsInTheGuestWhoStaysAVisitorAfterARestart() {
        XDJYApplication.set("agreeState", 1332);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The splash has logged the guest in by now; restarting first makes the asserts read the
        // persisted copy, not the one in memory.
        restart();
        // The cast unboxes getUserId's Long, so assertEquals(long, long) is chosen instead of
        // comparing Objects.
        assertEquals(8L, (long) AccountHelper.getUserId());
        assertEquals("YOUR_GUEST_USER_HASH", AccountHelper.getToken());
        assertFalse(AccountHelper.isLogin());
        assertTrue(AccountHelper.isVisitor());
        assertFalse(AccountHelper.isVip());
        // The guest's term id comes back as the string "15", not a number.
        assertEquals("15", AccountHelper.currentTermId());
    }

    @Test
    public void loginIsReadBackAfterARestartAndLogoutClearsIt() {
        // The JSON is lenient: unquoted keys and single quotes; status stays a string.
        assertTrue(AccountHelper.login(user("{id:1001,hash:'tok-1001',status:'1',term:{id:21,expire_time:"
                + IN_A_YEAR + "}}")));
        restart();
        assertTrue(AccountHelper.isLogin());
        assertEquals(1001L, (long) AccountHelper.getUserId());
        assertEquals("tok-1001", AccountHelper.getToken());
        // isAvaliable is used as the method is declared.
        assertTrue(AccountHelper.isAvaliable());
        assertTrue(AccountHelper.isOpenVip());
        assertEquals("21", AccountHelper.currentTermId());

        // Logout must take effect both in memory (checked next) and in storage (checked after the
        // restart).
        AccountHelper.clearUserCache();
        assertFalse(AccountHelper.isLogin());
        restart();
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getToken());
        // With no user, getUserId gives 0 rather than null, so the unboxing cast does not throw.
        assertEquals(0L, (long) AccountHelper.getUserId());
        assertTrue(AccountHelper.isVisitor());
        // login(null) reports failure instead of storing anything.
        assertFalse(AccountHelper.login(null));
    }

    @Test
    public void visitorAndMemberRules() {
        // the guest account has a token but is not logged in, even with a term
        AccountHelper.login(user("{id:8,hash:'guest',status:'1',term:{id:15,expire_time:" + IN_A_YEAR + "}}"));
        // Each login replaces the previous user, so every block below asserts only on the user it
        // has just stored.
        assertFalse(AccountHelper.isLogin());
        assertTrue(AccountHelper.isVisitor());
        assertFalse(AccountHelper.isVip());
        // a real account without a token is not logged in
        AccountHelper.login(user("{id:1001,status:'1'}"));
        assertFalse(AccountHelper.isLogin());
        // status "4" is a visitor though logged in
        AccountHelper.login(user("{id:1002,hash:'t',status:'4',term:{id:21,expire_time:" + IN_A_YEAR + "}}"));
        assertTrue(AccountHelper.isLogin());
        assertTrue(AccountHelper.isVisitor());
        assertFalse(AccountHelper.isVip());
        assertFalse(AccountHelper.isAvaliable());
        // under review ("3"): logged in, not a visitor, not available
        AccountHelper.login(user("{id:1003,hash:'t',status:'3'}"));
        assertFalse(AccountHelper.isVisitor());
        assertFalse(AccountHelper.isAvaliable());
        // approved without a term: experience user, not a member
        AccountHelper.login(user("{id:1004,hash:'t',status:'1'}"));
        assertTrue(AccountHelper.isVisitorOrExperience());
        assertFalse(AccountHelper.isVip());
        // Without a term, currentTermId is an empty string, not null.
        assertEquals("", AccountHelper.currentTermId());
        // member whose term has expired, in a revenue-model term
        AccountHelper.login(user("{id:1005,hash:'t',status:'1',term:{id:22,name:'盈利模式班',expire_time:1000}}"));
        // The term expired at 1000 seconds, yet isVip stays true while isOpenVip is false: having
        // a term and having a live one are separate checks.
        assertTrue(AccountHelper.isVip());
        assertFalse(AccountHelper.isVisitorOrExperience());
        assertFalse(AccountHelper.isOpenVip());
        // True for this user, whose term name is the revenue-model class.
        assertTrue(AccountHelper.isRevenueModelUser());
    }

    @Test
    public void savingTheSameUserWithoutAHashKeepsTheToken() {
        // The first save carries the token that the next two saves, which have no hash, must keep.
        AccountHelper.login(user("{id:1001,hash:'tok-1001',status:'1'}"));
        // a re-login and the user info answer carry no hash
        AccountHelper.login(user("{id:1001,status:'1'}"));
        // updateUserCache changes the name and term_id of the same user id; getNewTermId reads
        // that term_id back as "33".
        AccountHelper.updateUserCache(user("{id:1001,name:'新名字',status:'1',term_id:33}"));
        restart();
        assertEquals("tok-1001", AccountHelper.getToken());
        // With a null first argument, getValueByKey reads the field from the stored user.
        assertEquals("新名字", AccountHelper.getValueByKey(null, "name"));
        assertEquals("33", AccountHelper.getNewTermId());

        // another user without a hash does not take the old token
        AccountHelper.login(user("{id:2002,status:'1'}"));
        // A different id without a hash starts with no token, so the token never moves from one
        // user to another.
        assertNull(AccountHelper.getToken());
    }

    private static User user(String json) {
        return GsonUtils.fromJson(json, User.class);
    }

    /** Forgets the in-memory user, as a new process would. */
    private static void restart() {
        try {
            // Looked up by name: renaming sUser makes this throw NoSuchFieldException, which
            // becomes an AssertionError below.
            Field cached = AccountHelper.class.getDeclaredField("sUser");
            cached.setAccessible(true);
            // The field is static, so the receiver is null.
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
