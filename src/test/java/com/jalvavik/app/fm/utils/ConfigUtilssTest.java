package com.jalvavik.app.fm.utils;

import static org.junit.Assert.assertEquals;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
        Object[] one = (Object[]) settings.get("appPrivacyOne");
        Object[] two = (Object[]) settings.get("appPrivacyTwo");
        assertEquals("隐私政策 https://m.app.example/#/article?id=291&showtitle=0", one[0] + " " + one[1]);
        assertEquals("服务使用协议 https://m.app.example/#/article?id=290&showtitle=0", two[0] + " " + two[1]);
    }
}
