/*
 * Opens the action-question list against the stub backend and checks each answer's row type and
 * text. The default data holds three answers: image, video and text only. The second test writes a
 * single video answer with no title into a temp folder. After each start, queued work runs for 700
 * ms so the list request finishes and the adapter holds the data.
 */
package com.jalvavik.app.fm.domain.actionquestion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.domain.actionquestion.adapter.ActionQuestionListAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 行动问答列表（/api/faq/list）：图文、视频和只有文字的回答都显示成行。 */
@RunWith(RobolectricTestRunner.class)
public class ActionQuestionActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsImageVideoAndTextOnlyAnswers() throws Exception {
        backend = Screens.backend();
        ActionQuestionActivity activity = Screens.start(ActionQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionQuestionActivity.class).putExtra("title", "行动问答"));
        Screens.run(700);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ActionQuestionListAdapter adapter = (ActionQuestionListAdapter) list.getAdapter();
        // The default stub data holds three answers.
        assertEquals(3, adapter.getData().size());
        assertEquals(ActionQuestionListBean.TYPE_IMAGE, adapter.getItemViewType(0));
        assertEquals(ActionQuestionListBean.TYPE_VIDEO, adapter.getItemViewType(1));
        // 没有图片和视频的回答用图文条目
        assertEquals(ActionQuestionListBean.TYPE_IMAGE, adapter.getItemViewType(2));
        // A row has a view holder only once it is laid out, so the list scrolls to row 2 first.
        list.scrollToPosition(2);
        Screens.run(100);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        View textOnly = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("预算怎么定？", ((TextView) textOnly.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("从去年的实际数出发。", ((TextView) textOnly.findViewById(R.id.sub_title)).getText().toString());
    }

    @Test
    public void videoQuestionWithoutTitleIsListed() throws Exception {
        backend = Screens.backendWith(temp.getRoot(), "api/faq/list.json",
                "[{\"id\": 64, \"answer\": \"看视频。\", \"view_num\": 1, \"create_time\": 1700000000, \"resource_type\": \"video\"}]");
        ActionQuestionActivity activity = Screens.start(ActionQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionQuestionActivity.class).putExtra("title", "行动问答"));
        Screens.run(700);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // With a single row, child 0 is adapter position 0.
        assertEquals(ActionQuestionListBean.TYPE_VIDEO, list.getAdapter().getItemViewType(0));
        // The missing title shows as an empty string.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
