/*
 * Checks that a ContentBean written through the greenDAO ContentBeanDao reads back field for field
 * after the session cache is cleared. One row carries every nested bean and list, and the other
 * carries only a title, so both the converters and their handling of null are covered. The session
 * comes from THDatabaseLoader, after DownloadTesting.restartManager runs before each test.
 */
package com.jalvavik.app.fm.storage.db.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalvavik.app.fm.bean.AnchorBean;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.LearnBean;
import com.jalvavik.app.fm.bean.LecturerBean;
import com.jalvavik.app.fm.bean.RadioFileBean;
import com.jalvavik.app.fm.db.THDatabaseLoader;
import com.jalvavik.app.fm.down.DownloadTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContentBeanDaoTest {

    @Before
    public void setUp() throws Exception {
        DownloadTesting.restartManager();
    }

    /** Nested beans and lists go through their converters into one column each and come back equal; null stays null. */
    @Test
    public void contentBeanRoundTripsThroughItsConverters() {
        DaoSession session = THDatabaseLoader.getDaoSession();
        // The loader returns one shared session, so the clear() below affects the same cache the
        // dao uses.
        assertSame(session, THDatabaseLoader.getDaoSession());
        ContentBeanDao dao = session.getContentBeanDao();

        AudioBean audio = new AudioBean();
        audio.setUrl("http://127.0.0.1/a.mp3");
        RadioFileBean radioFile = new RadioFileBean();
        radioFile.setAudio(audio);
        LecturerBean lecturer = new LecturerBean();
        lecturer.setName("王老师");
        AnchorBean anchor1 = new AnchorBean();
        anchor1.setTime(30);
        AnchorBean anchor2 = new AnchorBean();
        anchor2.setTime(90);
        LearnBean learn = new LearnBean();
        learn.setCurrent(125);
        ContentBean full = new ContentBean();
        full.setId(1L);
        full.setTitle("第一课");
        full.setRadioFile(radioFile);
        full.setLecturer(lecturer);
        full.setAnchor(Arrays.asList(anchor1, anchor2));
        full.setCoreArray(Arrays.asList("要点一", "要点二"));
        full.setLearn(learn);
        full.setDownload(true);
        ContentBean empty = new ContentBean();
        empty.setTitle("第二课");
        dao.insert(full);
        // empty has no id set, so insert returns the id the database assigns, and the second load
        // uses it.
        long emptyId = dao.insert(empty);

        // Without clearing the identity scope, load would return the cached object and skip the
        // converters; the assertNotSame below confirms a fresh object.
        session.clear();
        ContentBean back = dao.load(1L);
        assertNotSame(full, back);
        assertEquals("第一课", back.getTitle());
        assertEquals("http://127.0.0.1/a.mp3", back.getRadioFile().getAudio().getUrl());
        assertEquals("王老师", back.getLecturer().getName());
        assertEquals(2, back.getAnchor().size());
        // Index 1 holds anchor2 with time 90, which shows the list order survives.
        assertEquals(90, back.getAnchor().get(1).getTime());
        assertEquals(Arrays.asList("要点一", "要点二"), back.getCoreArray());
        assertEquals(125, back.getLearn().getCurrent());
        assertEquals(true, back.isDownload());

        ContentBean none = dao.load(emptyId);
        assertEquals("第二课", none.getTitle());
        // Fields that were never set come back null, not as empty beans or lists.
        assertNull(none.getRadioFile());
        assertNull(none.getLecturer());
        assertNull(none.getCoreArray());
        assertNull(none.getLearn());
    }
}
