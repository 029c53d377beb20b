/*
 * Checks DisplayUtils.getDefaultDisplayDensity on a plain android.app.Application rather than the
 * app's own: it is positive with a context and equals DEFAULT_VALUES for null.
 */
package com.jalvavik.app.fm.utils.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayUtilsTest {

    @Test
    public void defaultDensityIsKnownOnANewSystemAndUnknownWithoutContext() {
        assertTrue(DisplayUtils.getDefaultDisplayDensity(RuntimeEnvironment.getApplication()) > 0);
        assertEquals(DisplayUtils.DEFAULT_VALUES, DisplayUtils.getDefaultDisplayDensity(null));
    }
}
