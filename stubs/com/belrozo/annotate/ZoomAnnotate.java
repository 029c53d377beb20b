/* Stand-in for the Zoom meeting SDK's annotation engine (com.belrozo.annotate, the app's renamed copy of the SDK's
 * annotate package; the SDK is not served): the stand-in's conference shares nothing, so ConfMgr hands out no
 * annotation manager; this keeps the whiteboard's page count that the multi-page buttons move through. */
package com.belrozo.annotate;

public class ZoomAnnotate {

    private static final int ANNO_MENU_ITEM_PREV = 1;
    private static final int ANNO_MENU_ITEM_NEXT = 3;
    private static final int ANNO_MENU_ITEM_ADD = 4;

    public interface IZoomMultiPageListener {
        void init();

        void setPageNumber(int currPage, int totalPages);
    }

    private int mCurrentPage = 1;
    private int mTotalPages = 1;

    /**
     * Previous and next stay within the pages; add appends a page and moves to it.
     */
    public synchronized void multiPageButtonClicked(int id) {
        switch (id) {
            case ANNO_MENU_ITEM_PREV:
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                break;
            case ANNO_MENU_ITEM_NEXT:
                if (mCurrentPage < mTotalPages) {
                    mCurrentPage++;
                }
                break;
            case ANNO_MENU_ITEM_ADD:
                mTotalPages++;
                mCurrentPage = mTotalPages;
                break;
            default:
                break;
        }
    }
}
