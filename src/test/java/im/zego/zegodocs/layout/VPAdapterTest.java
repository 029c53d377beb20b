/*
 * Robolectric test that builds a one-item pages list holding a single space entry, creates and
 * binds its view holder, then checks the bound view's width and that its split line is visible.
 */
package im.zego.zegodocs.layout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A document's pages list: its blank bands (space items) bind beside the page images, split line included. */
@RunWith(RobolectricTestRunner.class)
public class VPAdapterTest {

    @Test
    public void aSpaceAtThePageBottomShowsTheSplitLine() {
        Application app = RuntimeEnvironment.getApplication();
        List<LayoutHelper.DisplayInfo> items = new ArrayList<>();
        // The assertions below expect the first argument, 360, to end up as the item's layout
        // width, and the true flag to leave the split line visible.
        items.add(LayoutHelper.INSTANCE.createSpaceInfo(360, 20, true, Color.WHITE));
        VPAdapter adapter = new VPAdapter(items, true);
        // A real RecyclerView serves as the parent passed to createViewHolder.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));

        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, LayoutHelper.TYPE_SPACE);
        adapter.bindViewHolder(holder, 0);
        assertEquals(360, holder.itemView.getLayoutParams().width);
        // The cast holds only if the space view type creates a SplitLineLayout; any other view
        // would fail here with a ClassCastException.
        assertEquals(View.VISIBLE, ((SplitLineLayout) holder.itemView).getSplitLine().getVisibility());
    }
}
