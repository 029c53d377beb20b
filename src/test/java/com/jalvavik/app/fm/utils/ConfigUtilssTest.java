/*
 * Builds the one-key login configuration with ConfigUtilss and reads private fields of
 * ShanYanUIConfig and OneKeyLoginManager by reflection. One test checks the title and address of
 * each of the two agreement links. The other replays an agreement tick on a first opening, then
 * checks that a later opening's R.id.weixin button still refuses to go on while the box is
 * unticked.
 */
package com.jalvavik.app.fm.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.jalvavik.app.fm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** 一键登录页的两条协议链接：文章 290 是服务使用协议，291 是隐私政策（与设置页、闪屏、登录页一致）。 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilssTest {

    @Test
    public void eachOneKeyLinkNamesTheArticleItOpens() throws Exception {
        ShanYanUIConfig config = ConfigUtilss.getDialogUiConfig(RuntimeEnvironment.getApplication());
        Field field = ShanYanUIConfig.class.getDeclaredField("settings");
        field.setAccessible(true);
        Map<?, ?> settings = (Map<?, ?>) field.get(config);
        // Each entry holds the link's title at index 0 and its address at index 1; the asserts
        // join the two with a space.
        Object[] one = (Object[]) settings.get("appPrivacyOne");
        Object[] two = (Object[]) settings.get("appPrivacyTwo");
        assertEquals("隐私政策 https://m.app.example/#/article?id=291&showtitle=0", one[0] + " " + one[1]);
        assertEquals("服务使用协议 https://m.app.example/#/article?id=290&showtitle=0", two[0] + " " + two[1]);
    }

    @Test
    public void aTickOnAnEarlierPageDoesNotLetWechatLoginPassTheUntickedBox() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigUtilss.getDialogUiConfig(context);
        // Fetches the listener the first getDialogUiConfig registered on the manager, so the tick
        // can be reported by hand as the SDK would report it.
        Field listener = OneKeyLoginManager.class.getDeclaredField("actionListener");
        listener.setAccessible(true);
        // 第一次打开时勾选了协议，然后关掉；再次打开时框是未勾选的
        ((ActionListener) listener.get(OneKeyLoginManager.getInstance())).ActionListner(2, 1, "");
        ShanYanUIConfig config = ConfigUtilss.getDialogUiConfig(context);

        Field views = ShanYanUIConfig.class.getDeclaredField("customViews");
        views.setAccessible(true);
        // The third custom view row holds the view with the weixin button.
        Object row = ((List<?>) views.get(config)).get(2);
        Field view = row.getClass().getDeclaredField("view");
        view.setAccessible(true);
        ((View) view.get(row)).findViewById(R.id.weixin).performClick();
        // The toast shows that the tick from the first opening was not carried over to the new
        // page.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
    }
}
