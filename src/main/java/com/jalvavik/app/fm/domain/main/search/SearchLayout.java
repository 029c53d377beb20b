/*
 * Implements the search header as a LinearLayout that holds a search box over a history section
 * and a hot-words section. The Enter key, a history tap and a hot-word tap all lead to doSearch.
 * doSearch trims the word, moves it to the front of historyList without duplicates and caps that
 * list at ten. It then hides both sections and passes the word to the listener. historyList is the
 * single copy the click handlers index into, and adapters only receive snapshots of it. initData
 * must run to set the listener, and until then every callback is skipped.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.utils.KeyBordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页上部：输入框（回车搜索，清空后回到历史），搜索历史（默认只显示两条，可展开、单条删除、清空）
 * 和热门搜索词。搜索后历史和热门词收起，只留输入框，下方显示搜索结果。搜索、返回、历史的保存与清空都交给 {@link setSearchCallBackListener}。
 */
public class SearchLayout extends LinearLayout {

    /**
     * 最多保留的搜索历史条数
     */
    private static final int MAX_HISTORY = 10;
    /**
     * 收起时显示的历史条数，与 SearchOldDataAdapter 的收起规则一致
     */
    private static final int FOLDED_HISTORY = 2;

    /**
     * 搜索页的回调
     */
    public interface setSearchCallBackListener {
        /**
         * 搜索一个词
         */
        void Search(String str);

        /**
         * 点了取消，离开搜索页
         */
        void Back();

        /**
         * 搜索历史被清空
         */
        void ClearOldData();

        /**
         * 搜索历史变化后的全部历史（新的在前）
         */
        void SaveOldData(ArrayList<String> AlloldDataList);

        /**
         * 输入框被清空，搜索结果应当收起
         */
        void clearSearch();
    }

    private EditText etSearch;
    private ImageView ivClear;
    private LinearLayout llHistory;
    private TextView tvHistoryMore;
    private LinearLayout llHot;
    /**
     * Parent of the history and hot sections. doSearch hides it, and it reappears only when the
     * user empties the search box.
     */
    private LinearLayout llSections;

    private SearchOldDataAdapter historyAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> hotAdapter;

    /**
     * Newest first, no duplicates or empty strings, and at most MAX_HISTORY entries after a
     * search.
     */
    private final ArrayList<String> historyList = new ArrayList<>();
    private final ArrayList<String> hotList = new ArrayList<>();
    private setSearchCallBackListener listener;
    /**
     * Searched when the box is empty or blank, and also shown as the box's hint.
     */
    private String defaultKeyWord;
    /**
     * 程序自己改输入框文字时不触发“清空搜索”
     */
    private boolean isSettingText;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls in initView can reach them.
        LayoutInflater.from(context).inflate(R.layout.search_layout, this, true);
        initView();
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_search_clear);
        llHistory = findViewById(R.id.ll_search_history);
        tvHistoryMore = findViewById(R.id.tv_search_history_more);
        llHot = findViewById(R.id.ll_search_hot);
        llSections = findViewById(R.id.ll_search_sections);
        RecyclerView rvHistory = findViewById(R.id.rv_search_history);
        RecyclerView rvHot = findViewById(R.id.rv_search_hot);

        historyAdapter = new SearchOldDataAdapter(R.layout.search_layout_history_item, getContext());
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter is filled from a copy of historyList in the same order, so an
                // adapter position indexes historyList directly. The bounds check drops any stale
                // position.
                if (position >= 0 && position < historyList.size()) {
                    doSearch(historyList.get(position));
                }
            }
        });
        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Removing the last entry goes through clearHistory, so the listener gets
                // ClearOldData instead of SaveOldData with an empty list, and the fold state
                // resets.
                if (view.getId() == R.id.iv_clear && position >= 0 && position < historyList.size()) {
                    historyList.remove(position);
                    if (historyList.isEmpty()) {
                        clearHistory();
                    } else {
                        saveHistory();
                        refreshHistory();
                    }
                }
            }
        });

        hotAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_layout_hot_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                // Positions are zero-based, so the first hot word is shown as "1  word".
                holder.setText(R.id.tv_hot_word, (holder.getAdapterPosition() + 1) + "  " + item);
            }
        };
        rvHot.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (position >= 0 && position < hotList.size()) {
                    doSearch(hotList.get(position));
                }
            }
        });

        findViewById(R.id.tv_search_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBordUtils.hideKeyboard(etSearch);
                if (listener != null) {
                    listener.Back();
                }
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box fires afterTextChanged with isSettingText false, which reopens the
                // sections and calls clearSearch.
                etSearch.setText("");
            }
        });
        findViewById(R.id.tv_search_history_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
        tvHistoryMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between two rows and all rows. refreshHistory then hands the adapter a new
                // list and updates the label.
                historyAdapter.setShowAllSearchHistory(!historyAdapter.isShowAllSearchHistory());
                refreshHistory();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send a raw Enter key instead of IME_ACTION_SEARCH. Only the
                // ACTION_DOWN event counts, so one key press does not search twice.
                boolean isEnter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || isEnter) {
                    doSearch(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = s.length() == 0;
                // The clear icon shows only while the box holds text.
                ivClear.setVisibility(isEmpty ? GONE : VISIBLE);
                // Only an empty box that the code did not write itself counts as the user clearing
                // the search.
                if (isEmpty && !isSettingText) {
                    // 回到搜索前：重新显示历史和热门词，收起搜索结果
                    llSections.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.clearSearch();
                    }
                }
            }
        });
    }

    /**
     * @param history 已保存的搜索历史（新的在前），可以是不可修改的列表，这里会复制一份
     * @param hot     热门搜索词
     */
    public void initData(List<String> history, List<String> hot, setSearchCallBackListener listener) {
        // Empty and repeated history words are dropped, and the first occurrence is kept. For
        // example, ["a", "", "b", "a"] becomes ["a", "b"]. No MAX_HISTORY cap applies here.
        this.listener = listener;
        historyList.clear();
        if (history != null) {
            for (String word : history) {
                if (!TextUtils.isEmpty(word) && !historyList.contains(word)) {
                    historyList.add(word);
                }
            }
        }
        refreshHistory();
        initData(hot);
    }

    /**
     * 替换热门搜索词；没有热门词时隐藏这一块
     */
    public void initData(List<String> hot) {
        hotList.clear();
        if (hot != null) {
            for (String word : hot) {
                if (!TextUtils.isEmpty(word)) {
                    hotList.add(word);
                }
            }
        }
        // The adapter gets its own copy, so later changes to hotList do not alter the list it is
        // showing.
        hotAdapter.setList(new ArrayList<>(hotList));
        llHot.setVisibility(hotList.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 输入框的提示词；什么都不输入直接搜索时搜这个词
     */
    public void setDefaultKeyWord(String keyWord) {
        defaultKeyWord = keyWord;
        // An empty keyword leaves the old hint in place but is still stored, so there is no
        // fallback word afterwards.
        if (!TextUtils.isEmpty(keyWord)) {
            etSearch.setHint(keyWord);
        }
    }

    private void doSearch(String word) {
        // " cat " becomes "cat". A blank word falls back to the trimmed default keyword. If both
        // are blank, only the toast appears, and history and the listener are untouched.
        String keyWord = word == null ? "" : word.trim();
        if (keyWord.isEmpty()) {
            keyWord = defaultKeyWord == null ? "" : defaultKeyWord.trim();
        }
        if (keyWord.isEmpty()) {
            XDJYApplication.showToast("请输入搜索内容");
            return;
        }
        // The flag is raised around setText so the text watcher treats the change as the code's
        // own.
        isSettingText = true;
        etSearch.setText(keyWord);
        etSearch.setSelection(keyWord.length());
        isSettingText = false;
        KeyBordUtils.hideKeyboard(etSearch);

        // 新搜索的词放在最前面，重复的词只留一条
        historyList.remove(keyWord);
        // With the history [b, a, c], searching "a" first removes it, then puts it at the front:
        // [a, b, c].
        historyList.add(0, keyWord);
        // Trims from the tail, so an eleventh distinct word pushes out the oldest one.
        while (historyList.size() > MAX_HISTORY) {
            historyList.remove(historyList.size() - 1);
        }
        saveHistory();
        refreshHistory();
        // 显示搜索结果时收起历史和热门词，清空输入框后再显示
        llSections.setVisibility(GONE);
        // The listener runs last, after the history is saved and the sections are hidden.
        if (listener != null) {
            listener.Search(keyWord);
        }
    }

    private void saveHistory() {
        if (listener != null) {
            // The listener receives a copy, so it can keep the list while historyList goes on
            // changing.
            listener.SaveOldData(new ArrayList<>(historyList));
        }
    }

    private void clearHistory() {
        historyList.clear();
        // Folding is reset, so history rebuilt after a clear starts with two rows again.
        historyAdapter.setShowAllSearchHistory(false);
        refreshHistory();
        if (listener != null) {
            listener.ClearOldData();
        }
    }

    private void refreshHistory() {
        historyAdapter.setList(new ArrayList<>(historyList));
        llHistory.setVisibility(historyList.isEmpty() ? GONE : VISIBLE);
        // The toggle appears only when there are more than two entries. With three folded entries
        // it reads "全部搜索记录", and when expanded it reads "收起".
        if (historyList.size() > FOLDED_HISTORY) {
            tvHistoryMore.setVisibility(VISIBLE);
            tvHistoryMore.setText(historyAdapter.isShowAllSearchHistory() ? "收起" : "全部搜索记录");
        } else {
            tvHistoryMore.setVisibility(GONE);
        }
    }
}
