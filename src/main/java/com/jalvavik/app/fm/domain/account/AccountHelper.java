/*
 * Keeps the current user in SharedPreferences with a copy in memory, and loads it lazily through
 * getStoredUser. Every role check builds on isLogin, which requires a real user id other than the
 * visitor id plus a token. isVisitor, isVip, isOpenVip and the other checks layer status and term
 * tests on top of it. login and updateUserCache carry the old token over when the server response
 * lacks one. The cache is changed only after a save succeeds, so memory and preferences agree.
 */
package com.jalvavik.app.fm.domain.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.constants.AppKeys;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

/**
 * 当前登录用户。用户对象保存在 SharedPreferences 里（跨启动保留），内存中缓存一份；
 * 用户的 hash 就是请求用的 token。
 * <p>
 * 未登录时闪屏页会以游客账号（id 为 {@link AppKeys#VISITOR_USER_ID}，状态 "4"）登录，
 * 游客账号有 token 但不算已登录：需要登录的操作仍会先去登录页。
 * <p>
 * 用户状态：
 * "1" 审核通过，"2" 审核不通过，"3" 审核中，"4" 游客。
 */
public final class AccountHelper {

    /**
     * 游客的用户状态。
     */
    private static final String STATUS_VISITOR = "4";
    /**
     * 审核通过的用户状态。
     */
    private static final String STATUS_APPROVED = "1";
    /**
     * 首页"我的课表"最新一期的期数 id（HomePresenter 写入）。
     */
    private static final String KEY_LATEST_TERM_ID = "old_term_id";

    /**
     * Read and written only inside synchronized methods, which keeps loading and saving on one
     * lock.
     */
    private static User sUser;

    private AccountHelper() {
    }

    private static Context context() {
        return BaseApplication.context();
    }

    /**
     * 当前用户；没有保存的用户时返回一个空用户（不会被保存），所以结果不为 null。
     */
    public static synchronized User getUser() {
        if (sUser == null) {
            sUser = SharedPreferencesHelper.load(context(), User.class);
        }
        // The empty fallback is neither cached nor saved, so a later login still loads the real
        // user.
        return sUser != null ? sUser : new User();
    }

    /**
     * Unlike getUser, this returns null when nothing is stored, which lets the checks below tell
     * "no user" from an empty one.
     */
    private static synchronized User getStoredUser() {
        if (sUser == null) {
            sUser = SharedPreferencesHelper.load(context(), User.class);
        }
        return sUser;
    }

    /**
     * 当前用户 id；没有用户时为 0。
     */
    public static Long getUserId() {
        User user = getStoredUser();
        if (user == null || user.getId() == null) {
            return 0L;
        }
        return user.getId();
    }

    /**
     * 请求用的 token（用户的 hash）；没有保存的用户或用户没有 hash 时为 null。
     */
    public static String getToken() {
        User user = getStoredUser();
        if (user == null || TextUtils.isEmpty(user.getHash())) {
            return null;
        }
        return user.getHash();
    }

    /**
     * True for a real signed-in account: a stored user with an id and a token that is not the
     * visitor account.
     */
    public static boolean isLogin() {
        long userId = getUserId();
        // A stored visitor account with a token still gives false here, because its id equals
        // VISITOR_USER_ID.
        return userId > 0 && userId != AppKeys.VISITOR_USER_ID && !TextUtils.isEmpty(getToken());
    }

    /**
     * 保存新登录的用户，替换之前的用户。
     *
     * @return 用户被保存时为 true；user 为 null 时为 false
     */
    public static synchronized boolean login(User user) {
        if (user == null) {
            return false;
        }
        User old = getStoredUser();
        // 同一用户重新保存（例如补充了期数信息）时，对象可能没有带回 token
        if (TextUtils.isEmpty(user.getHash()) && old != null && sameUser(old, user)) {
            user.setHash(old.getHash());
        }
        // The memory copy changes only after a successful save, so a failed save leaves the old
        // user in place.
        boolean saved = SharedPreferencesHelper.save(context(), user);
        if (saved) {
            sUser = user;
        }
        return saved;
    }

    /**
     * 用服务端返回的最新信息更新缓存的用户。用户信息接口不返回 hash，沿用原来的 token。
     */
    public static synchronized void updateUserCache(User user) {
        if (user == null) {
            return;
        }
        User old = getStoredUser();
        // Unlike login, this copies the old token without comparing ids.
        if (TextUtils.isEmpty(user.getHash()) && old != null) {
            user.setHash(old.getHash());
        }
        if (SharedPreferencesHelper.save(context(), user)) {
            sUser = user;
        }
    }

    /**
     * 清除保存的用户（登录失效、退出登录）。
     */
    public static synchronized void clearUserCache() {
        sUser = null;
        // Once both copies are gone, the next read loads nothing, and the checks report a
        // logged-out visitor.
        SharedPreferencesHelper.remove(context(), User.class);
    }

    private static boolean sameUser(User a, User b) {
        Long idA = a.getId();
        Long idB = b.getId();
        // A missing id on either side counts as the same user. For example, an old id of 5 and a
        // new id of null still pass the token on.
        return idA == null || idB == null || idA.equals(idB);
    }

    private static TermBean getTerm() {
        User user = getStoredUser();
        return user == null ? null : user.getTerm();
    }

    private static String getStatus() {
        User user = getStoredUser();
        return user == null ? null : user.getStatus();
    }

    /**
     * 游客：没有登录的账号，或状态为游客（"4"）的账号（闪屏页登录的游客账号就是这种状态）。
     */
    public static boolean isVisitor() {
        // A logged-in user with status "3" (under review) is not a visitor. A logged-in user with
        // status "4" is.
        return !isLogin() || STATUS_VISITOR.equals(getStatus());
    }

    /**
     * 学员：已登录、不是游客、有所在的期（购买过课程）。
     */
    public static boolean isVip() {
        // Going through isVisitor means a logged-in visitor-status account with a term is still
        // not a VIP.
        return !isVisitor() && getTerm() != null;
    }

    /**
     * 学员身份仍在有效期内（期的学习有效期晚于现在）。续费走 create-renew，
     * 商品页显示续费商品。
     */
    public static boolean isOpenVip() {
        if (!isVip()) {
            return false;
        }
        // 有效期以秒保存
        return getTerm().getExpire_time() * 1000L > System.currentTimeMillis();
    }

    /**
     * 游客或体验用户（已登录但没有所在的期）。
     */
    public static boolean isVisitorOrExperience() {
        return isVisitor() || getTerm() == null;
    }

    /**
     * 账号可用：已登录且审核通过（状态 "1"）。
     */
    public static boolean isAvaliable() {
        return isLogin() && STATUS_APPROVED.equals(getStatus());
    }

    /**
     * 已毕业（graduate 为 1）。
     */
    public static boolean isGraduate() {
        User user = getStoredUser();
        if (user == null) {
            return false;
        }
        return user.getGraduate() == 1;
    }

    /**
     * 盈利模式学员：所在期是"盈利模式"（也写作"赢利模式"）课程的期。
     */
    public static boolean isRevenueModelUser() {
        if (!isVip()) {
            return false;
        }
        String termName = getTerm().getName();
        // Both spellings are matched as substrings, so any term name that contains either one
        // qualifies.
        return termName != null && (termName.contains("盈利模式") || termName.contains("赢利模式"));
    }

    /**
     * 用户最新报名的期 id：学期报名信息带回的 term_id，没有时用所在期的 id；都没有时为空串。
     */
    public static String getNewTermId() {
        User user = getStoredUser();
        if (user == null) {
            return "";
        }
        // A term_id of 12 gives "12". A term_id of 0 falls back to the current term's id.
        if (user.getTerm_id() > 0) {
            return String.valueOf(user.getTerm_id());
        }
        return currentTermId();
    }

    /**
     * 用户当前所在期的 id（用于查询课程分类和课程列表）；没有期时为空串。
     */
    public static String currentTermId() {
        TermBean term = getTerm();
        if (term == null) {
            return "";
        }
        long termId = term.getId();
        // An id of 0 or less counts as having no term, giving the same empty string as a missing
        // term.
        return termId > 0 ? String.valueOf(termId) : "";
    }

    /**
     * 最新一期的 id：首页取到的用户课表中最新一期（保存在 old_term_id），还没有取到时用当前期。
     */
    public static String lasteTermId() {
        // 0 is both the default and the "not fetched yet" value, so only a positive stored id is
        // used.
        long latest = BaseApplication.get(KEY_LATEST_TERM_ID, 0L);
        return latest > 0 ? String.valueOf(latest) : currentTermId();
    }

    /**
     * 网页通过 RquestData 向 App 取值：先在当前用户的字段中找（如 hash、id、phone、name），
     * 找不到再读应用偏好设置中的同名字符串；都没有时为空串。
     */
    public static String getValueByKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        User user = getStoredUser();
        if (user != null) {
            // Gson's tree uses serialized field names, so key must match the JSON name. A numeric
            // id comes back as text such as "5", and an object field like the term comes back as
            // its JSON text.
            JsonElement tree = new Gson().toJsonTree(user);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                JsonElement value = object.get(key);
                if (value != null && !value.isJsonNull()) {
                    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
            }
        }
        // Fields that are absent or null fall through to a stored preference string under the same
        // key.
        String value = BaseApplication.get(key, "");
        return value == null ? "" : value;
    }
}
