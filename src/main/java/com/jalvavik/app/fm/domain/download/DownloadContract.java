/*
 * Groups the download list's Presenter and View types on top of the base list contracts, with View
 * typed to DownloadTask items, plus an EmptyView for the empty, hidden and error tip states.
 */
package com.jalvavik.app.fm.domain.download;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.down.download.DownloadTask;

public interface DownloadContract {
    interface Presenter extends BaseListPresenter {
    }
    interface View extends BaseListView<Presenter, DownloadTask> {
    }
    interface EmptyView {
        void showEmptyLayout();
        void hideTipLayout();
        void showErrorLayout();
    }
}
