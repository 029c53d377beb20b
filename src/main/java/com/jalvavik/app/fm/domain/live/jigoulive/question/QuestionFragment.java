/*
 * Lists the questions for one live session and lets the viewer post a new question or join an
 * existing one. initBundle reads liveId from the arguments, and initWidget passes it to the
 * QuestionPresenter it creates. initWidget also starts a runnable that refreshes the list every 8
 * seconds until onDestroy removes it. The send button posts the trimmed input and is enabled only
 * while the input holds non-blank text. The tv_ask_quest button on a row asks the presenter to
 * join that question, and its success callback updates the matching rows in place.
 */
package com.jalvavik.app.fm.domain.live.jigoulive.question;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.QuestionBean;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.zoom.AuthConstants;

import java.util.List;

public class QuestionFragment extends BaseRecyclerViewFragment<QuestionContract.Presenter, QuestionBean>
		implements QuestionContract.View, QuestionContract.EmptyView, AuthConstants, TextWatcher {

	private EmptyLayout emptyLayout;
	private EditText chat_message_input;
	private Button send_btn;
	private long liveId;
	/**
	 * Main-thread handler, so each refresh runs on the thread that updates the adapter.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Reschedules itself after each refresh, which gives a refresh every 8 seconds. It first runs
	 * 8 seconds after initWidget posts it, by which point mPresenter is set.
	 */
	private Runnable mTimeCounterRunnable = new Runnable() {
		@Override
		public void run() {
			mPresenter.onRefreshing();
			mHandler.postDelayed(this, 8 * 1000);
		}
	};

	public static QuestionFragment newInstance(long liveId) {
		QuestionFragment fragment = new QuestionFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("liveId", liveId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected BaseQuickAdapter<QuestionBean, BaseViewHolder> getAdapter() {
		return new QuestionListAdapter(R.layout.item_question_list);
	}

	@Override
	protected void initWidget(View root) {
		// 开启加载更多
		setEnableLoadMore(true);
		super.initWidget(root);
		// The empty view is attached before its EmptyLayout is looked up. The three EmptyView
		// methods pass fixed type codes to that layout, so they need this step to have run.
		mAdapter.setEmptyView(R.layout.empty_view_root);
		emptyLayout = mAdapter.getEmptyLayout().findViewById(R.id.emptyLayout);
		send_btn = mRoot.findViewById(R.id.send_btn);
		chat_message_input = mRoot.findViewById(R.id.chat_message_input);
		chat_message_input.addTextChangedListener(this);

		// Returning false leaves the touch to the EditText itself, so the cursor still moves while
		// the keyboard opens.
		chat_message_input.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				showSoftInput();
				return false;
			}
		});

		// The key and editor-action listeners both return false, so default handling of keys and
		// the IME action stays in place.
		chat_message_input.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				return false;
			}
		});

		chat_message_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				return false;
			}
		});

		mRecyclerView.setPadding(0,DensityUtil.dip2px(15),0,0);

		// Any touch that reaches the list hides the keyboard. Returning false from the intercept
		// lets scrolling and item clicks go on as usual.
		mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
				hideSoftInput();
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean b) {

			}
		});

		// Created here because it needs liveId, so initBundle must read the arguments before
		// initWidget runs.
		mPresenter = new QuestionPresenter(this, this, getBaseActivity(), liveId);
		mHandler.postDelayed(mTimeCounterRunnable, 8 * 1000);
	}


	private void showSoftInput() {
		chat_message_input.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(chat_message_input, 0);
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(chat_message_input.getWindowToken(), 0);
		chat_message_input.clearFocus();
	}

	@Override
	protected void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		// A missing key gives 0.
		liveId = bundle.getLong("liveId");

		setQuestion(true);
	}

	@Override
	protected void addItemDecoration(RecyclerView recyclerView) {

	}

	@OnClick({R.id.send_btn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.send_btn:
				// The text is trimmed before the check, so whitespace-only input shows the prompt
				// toast instead of being posted.
				String content = chat_message_input.getText().toString().trim();
				if (!TextUtils.isEmpty(content)) {
					mPresenter.postQuestion(content);
				} else {
					XDJYApplication.showToast("请输入您的问题");
				}
				break;
		}
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	@Override
	protected void onItemClick(QuestionBean messageBean, int position) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		Log.d("afterTextChanged", String.valueOf(editable.toString().trim()));
		// Blank or whitespace-only text greys out and disables the send button; any other text
		// enables it.
		if (TextUtils.isEmpty(editable.toString().trim())) {
			send_btn.setTextColor(getResources().getColor(R.color.color_c5c5c5));
			send_btn.setEnabled(false);
		} else {
			send_btn.setTextColor(getResources().getColor(R.color.color_ffd7af67));
			send_btn.setEnabled(true);
		}
	}

	@Override
	protected void onItemChildClick(View view, QuestionBean item, int position) {
		switch (view.getId()) {
			case R.id.tv_ask_quest:
				mPresenter.SameQuestion(item.getId());
				break;
		}
	}

	@Override
	public void onRefreshSuccess(List<QuestionBean> data) {
		super.onRefreshSuccess(data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chat_message_input != null) {
			chat_message_input.removeTextChangedListener(this);
		}
		// Removing the runnable stops the 8-second refresh loop once the fragment is destroyed.
		mHandler.removeCallbacks(mTimeCounterRunnable);
		LiveHelper.getInstance().onDestory();
	}


	@Override
	public void showEmptyLayout() {
		emptyLayout.setErrorType(3);
	}

	@Override
	public void showErrorLayout() {
		emptyLayout.setErrorType(1);
	}

	@Override
	public void hideTipLayout() {
		emptyLayout.setErrorType(4);
	}

	@Override
	public void onPostQuestionSuccess() {
		XDJYApplication.showToast("提问成功");
		// Clearing the text runs afterTextChanged, which disables the send button again; the
		// refresh then loads the new question into the list.
		chat_message_input.setText("");
		hideSoftInput();
		mPresenter.onRefreshing();
	}

	@Override
	public void onPostSelectionSuccess() {

	}

	@Override
	public void onSameQuestionSuccess(long id) {
		// Updates every row with the returned id: the row is marked as asked and its count goes up
		// by one, for example from 4 to 5. The list then redraws without a new request.
		for (QuestionBean questionBean : mAdapter.getData()) {
			if (id == questionBean.getId()) {
				questionBean.setAsked(1);//是否提问过了
				int num=questionBean.getNum()+1;
				questionBean.setNum(num);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
}
