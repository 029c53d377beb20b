/*
 * Checks how AudioService writes local learning records through greenDAO's LearningRecordsInfoDao.
 * startPrepare begins a listening session for an item, and saveData either inserts the session's
 * row or updates it. The test reads the table after each step to count rows and compare their
 * fields.
 */
package com.jalvavik.app.fm.domain.player.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.db.THDatabaseLoader;
import com.jalvavik.app.fm.down.DownloadTesting;
import com.jalvavik.app.fm.storage.db.greendao.LearningRecordsInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceRecordsTest {

    @Before
    public void setUp() throws Exception {
        DownloadTesting.restartManager();
    }

    /**
     * Only id and title are set; the record's rname is taken from the title, as the assertions
     * below show.
     */
    private static ContentBean content(long id, String title) {
        ContentBean content = new ContentBean();
        content.setId(id);
        content.setTitle(title);
        return content;
    }

    /**
     * The audio service keeps one local learning record per listening session: saves within a session find the row
     * by trackId and update it; a new item starts a new session and a new row.
     */
    @Test
    public void savesUpdateTheSessionRowByTrackId() {
        // The service is created but not bound; the test calls its methods directly.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        CourseBean course = new CourseBean();
        course.setCourseId(12);
        course.setTitle("课程");
        // The course must be set before any save, because the record's cid ("12") comes from it.
        service.setCourseBean(course);
        LearningRecordsInfoDao dao = THDatabaseLoader.getDaoSession().getLearningRecordsInfoDao();

        // The boolean is false for the first start and for the new item, and true for the repeat
        // of item 3; the test only shows that the repeat keeps the same row.
        service.startPrepare(content(3L, "第一课"), false);
        service.saveData("progress", 0);
        // Two saves in one session leave one row whose action is the last one saved, "pause", so
        // the second save updated the row instead of adding one.
        service.saveData("pause", 0);
        List<LearningRecordsInfo> rows = dao.loadAll();
        assertEquals(1, rows.size());
        LearningRecordsInfo first = rows.get(0);
        assertEquals("pause", first.getAction());
        assertEquals("第一课", first.getRname());
        assertEquals("12", first.getCid());

        // the same item again keeps the session
        service.startPrepare(content(3L, "第一课"), true);
        service.saveData("progress", 0);
        // Still one row after a third save, so restarting the same item kept its session.
        assertEquals(1, dao.loadAll().size());

        service.startPrepare(content(4L, "第二课"), false);
        service.saveData("progress", 0);
        // Sorting by row id puts the older session first, so index 1 is the row for item 4.
        rows = dao.queryBuilder().orderAsc(LearningRecordsInfoDao.Properties.Id).list();
        assertEquals(2, rows.size());
        assertEquals("第二课", rows.get(1).getRname());
        // Different trackIds show that the new item opened a new session rather than reusing the
        // first one.
        assertNotEquals(rows.get(0).getTrackId(), rows.get(1).getTrackId());
    }
}
