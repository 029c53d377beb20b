/*
 * Keeps the whiteboard views of one pure whiteboard, or of one file, in a single FrameLayout and
 * runs an optional document view beneath them. The first view added fixes the file ID, auth key
 * and file type. For a file it creates the document view, which loads once the holder has a
 * non-zero size; on success every whiteboard gets the document's visible size. Each view's scroll
 * and scale listeners pass changes to the document only while that view is current.
 * selectWhiteboard shows exactly one view and moves the document to its sheet, and removing the
 * last view releases the document.
 */
package im.zego.goclass.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import im.zego.goclass.tool.Logger;
import im.zego.zegodocs.IZegoDocsViewLoadListener;
import im.zego.zegodocs.ZegoDocsView;
import im.zego.zegowhiteboard.ZegoWhiteboardView;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewScaleListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewScrollListener;
import im.zego.zegowhiteboard.model.ZegoFileInfoModel;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

/**
 * 一块课堂白板的显示
 *
 * <p>纯白板只有一个白板视图。文件白板在白板下面垫一层 ZegoDocsView 显示文档，白板盖在文档的显示区域上，
 * 白板的滚动和缩放同步给文档；表格的每个 sheet 各有一块白板，同一文件的白板放在同一个 holder 里，
 * 当前显示的那块决定 currentWhiteboardID。</p>
 */
public class ZegoWhiteboardViewHolder extends FrameLayout {

    private static final String TAG = "ZegoWhiteboardViewHolder";

    /**
     * 动态 PPT 的文件类型
     */
    private static final int FILE_TYPE_DYNAMIC_PPT = 512;

    /**
     * All views in the order they were added; index 0 is the fallback chosen when the current view
     * is removed.
     */
    private final List<ZegoWhiteboardView> whiteboardViews = new ArrayList<>();
    private ZegoWhiteboardView currentWhiteboardView;
    private ZegoDocsView docsView;
    /**
     * Empty means a pure whiteboard; it is filled, together with authKey and fileType, from the
     * first view added, and filled again whenever the list has emptied.
     */
    private String fileID = "";
    private String authKey = "";
    private int fileType;
    /**
     * docsLoading and docsLoaded are never both true. Loading starts in loadDocs. A failed load
     * clears docsLoading without setting docsLoaded, so the next size change retries, and release
     * clears both.
     */
    private boolean docsLoading;
    private boolean docsLoaded;
    /**
     * The last mode given to setOperationMode, which is replayed onto views added later; 0 means
     * nothing is replayed and the view keeps its own mode.
     */
    private int operationMode;

    public ZegoWhiteboardViewHolder(Context context) {
        super(context);
    }

    public boolean isFileWhiteboard() {
        return !TextUtils.isEmpty(fileID);
    }

    public String getFileID() {
        return fileID;
    }

    public List<ZegoWhiteboardView> getWhiteboardViewList() {
        // Returns a copy, so callers cannot add or remove views from the holder through it.
        return new ArrayList<>(whiteboardViews);
    }

    public ZegoWhiteboardView getCurrentWhiteboardView() {
        return currentWhiteboardView;
    }

    /**
     * 当前显示的白板 ID，没有白板时为 0
     */
    public long getCurrentWhiteboardID() {
        return currentWhiteboardView == null ? 0 : currentWhiteboardView.getWhiteboardViewModel().getWhiteboardID();
    }

    public boolean hasWhiteboardID(long whiteboardID) {
        return findView(whiteboardID) != null;
    }

    public boolean isEmpty() {
        return whiteboardViews.isEmpty();
    }

    /**
     * 白板名（文件白板为文件名）
     */
    public String getTitle() {
        if (currentWhiteboardView == null) {
            return "";
        }
        ZegoWhiteboardViewModel model = currentWhiteboardView.getWhiteboardViewModel();
        // Pure whiteboards have an empty file name, so the whiteboard's own name is used instead.
        String fileName = model.getFileInfo().getFileName();
        return TextUtils.isEmpty(fileName) ? model.getName() : fileName;
    }

    private ZegoWhiteboardView findView(long whiteboardID) {
        for (ZegoWhiteboardView view : whiteboardViews) {
            if (view.getWhiteboardViewModel().getWhiteboardID() == whiteboardID) {
                return view;
            }
        }
        return null;
    }

    /**
     * 加入一块白板：第一块决定这个 holder 是纯白板还是哪个文件的白板
     */
    public void addWhiteboardView(ZegoWhiteboardView whiteboardView) {
        ZegoWhiteboardViewModel model = whiteboardView.getWhiteboardViewModel();
        // Only the first view decides the holder's kind; the file info of later views is never
        // read.
        if (whiteboardViews.isEmpty()) {
            ZegoFileInfoModel fileInfo = model.getFileInfo();
            fileID = fileInfo.getFileID();
            authKey = fileInfo.getAuthKey();
            fileType = fileInfo.getFileType();
            if (isFileWhiteboard()) {
                createDocsView();
            }
        }
        whiteboardViews.add(whiteboardView);
        // Hidden until selectWhiteboard makes it the one visible view.
        whiteboardView.setVisibility(View.GONE);
        LayoutParams params;
        if (isFileWhiteboard()) {
            // Sized to its content and centred, so once setVisibleRegion is applied it sits over
            // the document's visible area rather than filling the holder.
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // A view added after the document has loaded gets its visible size here; views added
            // earlier get it in the load callback.
            if (docsLoaded) {
                whiteboardView.setVisibleRegion(docsView.getVisibleSize());
            }
        } else {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addView(whiteboardView, params);
        if (operationMode != 0) {
            whiteboardView.setWhiteboardOperationMode(operationMode);
        }
        whiteboardView.setScrollListener(new IZegoWhiteboardViewScrollListener() {
            @Override
            public void onScroll(float horizontalPercent, float verticalPercent) {
                // Hidden sheet whiteboards share the one document view, so only the current view
                // may move it; the horizontal percent is never passed on.
                if (whiteboardView == currentWhiteboardView) {
                    syncDocsScroll(whiteboardView, verticalPercent);
                }
            }
        });
        whiteboardView.setScaleListener(new IZegoWhiteboardViewScaleListener() {
            @Override
            public void onScaleChanged(float scaleFactor, float scaleOffsetX, float scaleOffsetY) {
                if (docsView != null && whiteboardView == currentWhiteboardView) {
                    docsView.scaleDocsView(scaleFactor, scaleOffsetX, scaleOffsetY);
                }
            }
        });
        // The first view added becomes current.
        if (currentWhiteboardView == null) {
            selectWhiteboard(model.getWhiteboardID());
        }
    }

    /**
     * 去掉一块白板；去掉的是当前白板时改为显示剩下的第一块
     */
    public boolean removeWhiteboardView(long whiteboardID) {
        ZegoWhiteboardView view = findView(whiteboardID);
        if (view == null) {
            return false;
        }
        whiteboardViews.remove(view);
        removeView(view);
        if (view == currentWhiteboardView) {
            // Cleared before reselecting so that selectWhiteboard sees a change and switches the
            // document's sheet.
            currentWhiteboardView = null;
            if (!whiteboardViews.isEmpty()) {
                selectWhiteboard(whiteboardViews.get(0).getWhiteboardViewModel().getWhiteboardID());
            }
        }
        if (whiteboardViews.isEmpty()) {
            // Drops the document view. fileID is left as it is, but the next addWhiteboardView
            // replaces it because the list is empty.
            release();
        }
        return true;
    }

    /**
     * 显示指定白板；表格文件同时切到白板对应的 sheet
     */
    public void selectWhiteboard(long whiteboardID) {
        ZegoWhiteboardView target = findView(whiteboardID);
        if (target == null) {
            return;
        }
        // Exactly one view stays visible.
        for (ZegoWhiteboardView view : whiteboardViews) {
            view.setVisibility(view == target ? View.VISIBLE : View.GONE);
        }
        boolean changed = currentWhiteboardView != target;
        currentWhiteboardView = target;
        if (docsView != null) {
            // The association is set on every call, even when the target was already current.
            docsView.setAssociatedWhiteboardID(whiteboardID);
            // The sheet is switched only when the view really changed, the document is loaded and
            // the holder has several views (one per sheet); a name missing from the sheet list
            // gives -1, which is clamped to sheet 0.
            if (changed && docsLoaded && whiteboardViews.size() > 1) {
                int sheet = docsView.getSheetNameList().indexOf(target.getWhiteboardViewModel().getName());
                docsView.switchSheet(Math.max(sheet, 0), null);
            }
        }
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
        for (ZegoWhiteboardView view : whiteboardViews) {
            view.setWhiteboardOperationMode(operationMode);
        }
    }

    /**
     * 当前页（从 1 开始）
     */
    public int getCurrentPage() {
        // A loaded document reports its own page, never below 1.
        if (docsView != null && docsLoaded) {
            return Math.max(1, docsView.getCurrentPage());
        }
        if (currentWhiteboardView == null) {
            return 0;
        }
        int pageCount = getPageCount();
        // Pure whiteboards lay their pages side by side. With 4 pages and a horizontal percent of
        // 0.5, round(2.0) + 1 gives page 3, and the result is clamped to 1..pageCount.
        int page = Math.round(currentWhiteboardView.getHorizontalPercent() * pageCount) + 1;
        return Math.max(1, Math.min(page, pageCount));
    }

    public int getPageCount() {
        if (docsView != null && docsLoaded) {
            return docsView.getPageCount();
        }
        if (currentWhiteboardView == null) {
            return 0;
        }
        // A whiteboard that reports 0 pages still counts as 1.
        return Math.max(1, currentWhiteboardView.getWhiteboardViewModel().getPageCount());
    }

    /**
     * 翻到第 page 页（从 1 开始）：纯白板按页横向滚动，文件白板按页在文档里的位置纵向滚动
     */
    public void flipToPage(int page) {
        if (currentWhiteboardView == null) {
            return;
        }
        int pageCount = getPageCount();
        // Pages out of range are ignored, and so is every page when the count is 0.
        if (page < 1 || page > pageCount) {
            return;
        }
        // The start of the page as a fraction: page 3 of 4 gives 0.5, the inverse of the formula
        // in getCurrentPage.
        float percent = (page - 1) / (float) pageCount;
        if (isFileWhiteboard()) {
            currentWhiteboardView.scrollTo(0f, percent);
        } else {
            currentWhiteboardView.scrollTo(percent, 0f);
        }
    }

    // ---- 文档 ------------------------------------------------------------------

    private void createDocsView() {
        docsView = new ZegoDocsView(getContext());
        // Index 0 puts the document beneath every whiteboard view.
        addView(docsView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // While the holder has no size yet, onSizeChanged starts the load instead.
        if (getWidth() > 0 && getHeight() > 0) {
            loadDocs();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This also retries after a failed load, because a failure leaves both flags false; the
        // load is posted so it runs outside the layout pass that reported the size.
        if (docsView != null && w > 0 && h > 0 && !docsLoaded && !docsLoading) {
            post(new Runnable() {
                @Override
                public void run() {
                    loadDocs();
                }
            });
        }
    }

    /**
     * 文档需要知道显示尺寸才能排版，所以在 holder 有尺寸后加载；加载好后白板盖在文档的显示区域上
     */
    private void loadDocs() {
        // Guards the posted call, which can run after release or after another load has already
        // started.
        if (docsView == null || docsLoading || docsLoaded) {
            return;
        }
        docsLoading = true;
        // The document lays itself out against the holder's current size.
        docsView.setEstimatedSize(getWidth(), getHeight());
        docsView.loadFile(fileID, authKey, new IZegoDocsViewLoadListener() {
            @Override
            public void onLoadFile(int errorCode) {
                docsLoading = false;
                // docsView is null when release ran before the result arrived, and the result is
                // then dropped.
                if (errorCode != 0 || docsView == null) {
                    Logger.e(TAG, "load file " + fileID + " failed: " + errorCode);
                    return;
                }
                docsLoaded = true;
                Size visibleSize = docsView.getVisibleSize();
                // Every view gets the document's visible size, whether it is visible or not.
                for (ZegoWhiteboardView view : whiteboardViews) {
                    view.setVisibleRegion(visibleSize);
                }
                if (currentWhiteboardView != null) {
                    ZegoWhiteboardViewModel model = currentWhiteboardView.getWhiteboardViewModel();
                    // Moves the document to where the current whiteboard already is, using the
                    // model's stored vertical percent.
                    syncDocsScroll(currentWhiteboardView, model.getVerticalScrollPercent());
                    if (whiteboardViews.size() > 1) {
                        int sheet = docsView.getSheetNameList().indexOf(model.getName());
                        // Index 0 and a missing name (-1) both leave the sheet that the load
                        // opened.
                        if (sheet > 0) {
                            docsView.switchSheet(sheet, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * 白板滚动带着文档一起走：动态 PPT 按页和步数翻页，其余文件按纵向百分比滚动
     */
    private void syncDocsScroll(ZegoWhiteboardView whiteboardView, float verticalPercent) {
        if (docsView == null || !docsLoaded) {
            return;
        }
        // For the dynamic PPT type the vertical percent becomes a page. With 10 pages at 0.3,
        // round(3.0) + 1 gives page 4, clamped to 1..pageCount and shown at the whiteboard's PPT
        // step.
        if (fileType == FILE_TYPE_DYNAMIC_PPT) {
            int pageCount = docsView.getPageCount();
            int page = Math.round(verticalPercent * pageCount) + 1;
            docsView.flipPage(Math.max(1, Math.min(page, pageCount)), whiteboardView.getWhiteboardViewModel().getPptStep(), null);
        } else {
            // Other files scroll by the percent, clamped to 0..1.
            docsView.scrollTo(Math.max(0f, Math.min(1f, verticalPercent)), null);
        }
    }

    /**
     * 卸载文档
     */
    public void release() {
        if (docsView != null) {
            docsView.unloadFile();
            removeView(docsView);
            docsView = null;
        }
        // The flags are reset even when there is no document, so a later file can load.
        docsLoaded = false;
        docsLoading = false;
    }
}
