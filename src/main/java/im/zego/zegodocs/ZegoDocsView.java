/*
 * Provides the public document view: a FrameLayout with a white background that holds one
 * ZegoDocsViewImpl child and forwards every call to it. Listeners, file loading, paging, steps,
 * scaling, sheets, animations and whiteboard association all follow the same path, so behaviour
 * and threading rules come from the implementation. Each constructor ends in initView, so the
 * delegate exists before any method can be called. The only method here that is not part of
 * IZegoDocsView is getCurrentPageAtTop.
 */
package im.zego.zegodocs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import im.zego.zegodocs.sdk.model.ZegoDocsViewPage;

import java.util.ArrayList;

public class ZegoDocsView extends FrameLayout implements IZegoDocsView {
    private static final int COLOR_WHITE = 0xFFFFFFFF;

    private ZegoDocsViewImpl mZegoDocsViewImpl;

    /**
     * Chains to the two-argument constructor with null attributes, which in turn passes a default
     * style of 0.
     */
    public ZegoDocsView(Context context) {
        this(context, null);
    }

    public ZegoDocsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZegoDocsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The background is painted white before the child is added, so the area shows white wherever
     * the child draws nothing.
     */
    private void initView() {
        setBackgroundColor(COLOR_WHITE);
        mZegoDocsViewImpl = new ZegoDocsViewImpl(getContext());
        addView(mZegoDocsViewImpl);
    }

    @Override
    public void setDocsViewListener(IZegoDocsViewListener listener) {
        mZegoDocsViewImpl.setDocsViewListener(listener);
    }

    @Override
    public void setScrollCompleteListener(IZegoDocsViewScrollCompleteListener listener) {
        mZegoDocsViewImpl.setScrollCompleteListener(listener);
    }

    @Override
    public void setStepChangeListener(IZegoDocsViewCurrentStepChangeListener listener) {
        mZegoDocsViewImpl.setStepChangeListener(listener);
    }

    @Override
    public void setAnimationListener(IZegoDocsViewAnimationListener listener) {
        mZegoDocsViewImpl.setAnimationListener(listener);
    }

    @Override
    public void loadFile(String fileID, String fileType, IZegoDocsViewLoadListener loadListener) {
        mZegoDocsViewImpl.loadFile(fileID, fileType, loadListener);
    }

    @Override
    public void unloadFile() {
        mZegoDocsViewImpl.unloadFile();
    }

    @Override
    public void reloadFile(IZegoDocsViewLoadListener loadListener) {
        mZegoDocsViewImpl.reloadFile(loadListener);
    }

    @Override
    public String getFileID() {
        return mZegoDocsViewImpl.getFileID();
    }

    @Override
    public String getFileName() {
        return mZegoDocsViewImpl.getFileName();
    }

    @Override
    public int getFileType() {
        return mZegoDocsViewImpl.getFileType();
    }

    @Override
    public int getPageCount() {
        return mZegoDocsViewImpl.getPageCount();
    }

    @Override
    public void setEstimatedSize(int width, int height) {
        mZegoDocsViewImpl.setEstimatedSize(width, height);
    }

    @Override
    public Size getVisibleSize() {
        return mZegoDocsViewImpl.getVisibleSize();
    }

    @Override
    public float getAspectRadio() {
        return mZegoDocsViewImpl.getAspectRadio();
    }

    @Override
    public Size getContentSize() {
        return mZegoDocsViewImpl.getContentSize();
    }

    @Override
    public void clearCache() {
        mZegoDocsViewImpl.clearCache();
    }

    @Override
    public void setScaleEnable(boolean enable) {
        mZegoDocsViewImpl.setScaleEnable(enable);
    }

    @Override
    public boolean isScaleEnable() {
        return mZegoDocsViewImpl.isScaleEnable();
    }

    @Override
    public void setManualScrollEnable(boolean enable) {
        mZegoDocsViewImpl.setManualScrollEnable(enable);
    }

    @Override
    public void scaleDocsView(float scale, float toPosX, float toPosY) {
        mZegoDocsViewImpl.scaleDocsView(scale, toPosX, toPosY);
    }

    @Override
    public int getCurrentPage() {
        return mZegoDocsViewImpl.getCurrentPage();
    }

    @Override
    public ZegoDocsViewPage getCurrentPageInfo() {
        return mZegoDocsViewImpl.getCurrentPageInfo();
    }

    @Override
    public int getCurrentStep() {
        return mZegoDocsViewImpl.getCurrentStep();
    }

    @Override
    public void previousStep(IZegoDocsViewScrollCompleteListener completeListener) {
        mZegoDocsViewImpl.previousStep(completeListener);
    }

    @Override
    public void nextStep(IZegoDocsViewScrollCompleteListener completeListener) {
        mZegoDocsViewImpl.nextStep(completeListener);
    }

    /**
     * Two overloads: this one gives only a page, and the next also gives a step. Both report
     * completion through the listener.
     */
    @Override
    public void flipPage(int page, IZegoDocsViewScrollCompleteListener scrollCompleteListener) {
        mZegoDocsViewImpl.flipPage(page, scrollCompleteListener);
    }

    @Override
    public void flipPage(int page, int step, IZegoDocsViewScrollCompleteListener scrollCompleteListener) {
        mZegoDocsViewImpl.flipPage(page, step, scrollCompleteListener);
    }

    /**
     * The percent is a position within the current page, per the interface.
     */
    @Override
    public void scrollTo(float percent, IZegoDocsViewScrollCompleteListener scrollCompleteListener) {
        mZegoDocsViewImpl.scrollTo(percent, scrollCompleteListener);
    }

    /**
     * Forwarded like the rest, but not declared in IZegoDocsView, so callers need the concrete
     * type.
     */
    public int getCurrentPageAtTop() {
        return mZegoDocsViewImpl.getCurrentPageAtTop();
    }

    @Override
    public int getPageIndex(int viewPage) {
        return mZegoDocsViewImpl.getPageIndex(viewPage);
    }

    @Override
    public float getVerticalPercent() {
        return mZegoDocsViewImpl.getVerticalPercent();
    }

    /**
     * The switch is asynchronous; the load listener reports the outcome.
     */
    @Override
    public void switchSheet(int sheetIndex, IZegoDocsViewLoadListener listener) {
        mZegoDocsViewImpl.switchSheet(sheetIndex, listener);
    }

    @Override
    public ArrayList<String> getSheetNameList() {
        return mZegoDocsViewImpl.getSheetNameList();
    }

    @Override
    public void playAnimation(String animationId) {
        mZegoDocsViewImpl.playAnimation(animationId);
    }

    @Override
    public void stopPlay(int page) {
        mZegoDocsViewImpl.stopPlay(page);
    }

    /**
     * The value is only stored and read back through the delegate; nothing here links it to a
     * whiteboard.
     */
    @Override
    public void setAssociatedWhiteboardID(long whiteboardID) {
        mZegoDocsViewImpl.setAssociatedWhiteboardID(whiteboardID);
    }

    @Override
    public long getAssociatedWhiteboardID() {
        return mZegoDocsViewImpl.getAssociatedWhiteboardID();
    }

    @Override
    public ArrayList<String> getThumbnailUrlList() {
        return mZegoDocsViewImpl.getThumbnailUrlList();
    }

    @Override
    public String getPPTNotes(int page) {
        return mZegoDocsViewImpl.getPPTNotes(page);
    }
}
