/*
 * Signs in, starts the invite screen against the stub back end, and checks its poster pager. There
 * are two pages from the spokesman endpoint, and the current one shows the signed-in user's name,
 * the invitation line and a drawable in the user image.
 */
package com.jalvavik.app.fm.domain.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 邀请好友：/api/personal/spokesman 的每张海报一页，写着登录用户的名字和邀请语，带邀请二维码。 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsThePostersWithTheUsersInvitation() throws Exception {
        // The back end is started in the test itself, so tearDown relies on this line having run.
        backend = Screens.backend();
        Screens.signIn();
        InviteFriendActivity activity = Screens.start(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class));

        ViewPager pager = activity.findViewById(R.id.viewpager_template);
        InviteTemplateAdapter adapter = (InviteTemplateAdapter) pager.getAdapter();
        // The two posters in the back end's response give two pages.
        assertEquals(2, adapter.getCount());
        View page = adapter.getCurrentView();
        assertEquals("登录学员", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("邀请你加入 《在线EMBA》", ((TextView) page.findViewById(R.id.tv_name1)).getText().toString());
        // This only checks that some image is set, not what it shows.
        assertNotNull(((ImageView) page.findViewById(R.id.iv_user)).getDrawable());
    }
}
