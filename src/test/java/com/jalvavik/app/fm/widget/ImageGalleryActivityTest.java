/*
 * Writes two solid-colour PNGs, opens ImageGalleryActivity on the second through its show()
 * helper, and checks the counter and the decoded pixels. Native graphics mode is needed so that
 * bitmaps are really encoded, decoded and drawn. The test polls until the current page's
 * SubsamplingScaleImageView reports its image as loaded, then samples the centre pixel.
 */
package com.jalvavik.app.fm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.app.fm.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** 图集（网页里点图片打开）：从被点的那张开始，图片解码后显示出来。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageGalleryActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheTappedImage() throws Exception {
        // Red first, blue second; index 1 opens on the blue one.
        String[] images = {picture("a.png", Color.RED), picture("b.png", Color.BLUE)};
        ImageGalleryActivity.show(RuntimeEnvironment.getApplication(), images, 1);
        // show() only starts the activity, so its intent is taken from the application's
        // started-activity queue and launched through Screens.start.
        Intent open = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageGalleryActivity gallery = Screens.start(ImageGalleryActivity.class, open);

        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // The counter is 1-based: position 1 of 2 reads 2/2.
        assertEquals("2/2", ((TextView) root.getChildAt(1)).getText().toString());
        PreviewerViewPager pager = (PreviewerViewPager) root.getChildAt(0);
        SubsamplingScaleImageView image = null;
        // A ten-second wall-clock limit, because the image view decodes in the background while
        // the loop keeps running the main thread.
        long end = System.currentTimeMillis() + 10_000;
        // One bitmap the size of the pager, reused as the target for every draw.
        Bitmap shown = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        while (System.currentTimeMillis() < end && (image == null || !image.isImageLoaded())) {
            Screens.run(200);
            image = currentImage(pager);
            // the image view loads its tiles when it is drawn
            image.draw(new Canvas(shown));
        }
        assertTrue(image.isImageLoaded());
        image.draw(new Canvas(shown));
        // A blue centre pixel shows that the second picture, not the first, is displayed.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    private SubsamplingScaleImageView currentImage(PreviewerViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            SubsamplingScaleImageView image = (SubsamplingScaleImageView) ((ViewGroup) page).getChildAt(0);
            // The current page is the one whose left edge equals the pager's scroll offset; with
            // pages of width w, page 1 starts at w, and scrollX is w while page 1 is showing.
            if (page.getLeft() == pager.getScrollX()) {
                return image;
            }
        }
        return null;
    }

    private String picture(String name, int color) throws Exception {
        // An 80 by 60 bitmap filled with one colour, so any pixel of the drawn image shows which
        // file it came from.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour survives exactly; the quality argument of 100 is
            // ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
