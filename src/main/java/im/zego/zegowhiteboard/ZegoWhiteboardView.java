package im.zego.zegowhiteboard;

import android.content.Context;
import android.graphics.RectF;
import android.util.Size;
import android.widget.FrameLayout;

import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewAnimationListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewScaleListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewScrollListener;
import im.zego.zegowhiteboard.core.ScrollWhiteboardViewParent;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

/**
 * Thin wrapper around ScrollWhiteboardViewParent. Every method forwards to the core, so behaviour
 * lives there.
 */
public class ZegoWhiteboardView extends FrameLayout {

    private ScrollWhiteboardViewParent whiteboardCore;

    /**
     * whiteboardCore must be non-null: its context is read before anything else. The core becomes
     * this layout's only child.
     */
    public ZegoWhiteboardView(ScrollWhiteboardViewParent whiteboardCore) {
        super(whiteboardCore.getContext());
        this.whiteboardCore = whiteboardCore;
        addView(this.whiteboardCore);
    }

    public ZegoWhiteboardViewModel getWhiteboardViewModel() {
        return whiteboardCore.getWhiteboardViewModel();
    }

    /**
     * 设置可见区域
     * <p> Set visible area.
     *
     * @param pageSize 可见区域大小   Visible size
     */
    public void setVisibleRegion(Size pageSize) {
        whiteboardCore.setVisibleRegion(pageSize);
    }

    /**
     * 设置缩放监听器
     * <p> Set up a zoom listener.
     *
     * @param zoomListener 缩放监听器   Zoom listener
     */
    public void setScaleListener(IZegoWhiteboardViewScaleListener zoomListener) {
        whiteboardCore.setScaleListener(zoomListener);
    }

    /**
     * 设置动画监听器(与播放动画api playAnimation 搭配使用)
     * <p> Set up an animation listener. (It is used in conjunction with the play animation API playAnimation)
     *
     *@param animationListener 动画监听器   Animation listener
     */
    public void setAnimationListener(IZegoWhiteboardViewAnimationListener animationListener) {
        whiteboardCore.setAnimationListener(animationListener);
    }

    /**
     * 设置滚动监听器
     * <p> Set up a scroll listener.
     *
     *@param scrollListener 滚动监听器   Scroll listener
     */
    public void setScrollListener(IZegoWhiteboardViewScrollListener scrollListener) {
        whiteboardCore.setScrollListener(scrollListener);
    }

    /**
     * 清除白板组件上的所有图元
     * <p> Clear all primitives on the whiteboard view.
     */
    public void clear() {
        whiteboardCore.clearGraphs2();
    }

    /**
     * 清除指定区域
     * <p> Clear the given region.
     *
     * @param rect 区域  region
     */
    public void clear(RectF rect) {
        whiteboardCore.clearGraphsInRect2(rect);
    }

    /**
     * 播放动画
     * <p> Play animation
     *
     *@param animationJSON 动画数据
     */
    public void playAnimation(String animationJSON) {
        whiteboardCore.appendH5Animation(animationJSON);
    }

    /**
     * 新增文本图元（指定坐标）
     * <p> Add text primitive (specified coordinates)
     *
     *@param text 文本信息
     *@param x 坐标x
     *@param y 坐标y
     */
    public void addText(String text, int x, int y) {
        whiteboardCore.addText2(text, x, y);
    }

    /**
     * 新增文本交互图元
     * <p> Add text interaction primitive.
     *
     * @param context 上下文
     */
    public void addTextEdit(Context context) {
        whiteboardCore.addTextInput2(context);
    }

    /**
     * 撤销操作
     * <p> Undo an action.
     */
    public void undo() {
        whiteboardCore.undo2();
    }

    /**
     * 重做操作
     * <p>Redo an action.
     */
    public void redo() {
        whiteboardCore.redo2();
    }

    /**
     * 删除当前选择的图元
     * <p> Delete the currently selected primitive.
     */
    public void deleteSelectedGraphics() {
        whiteboardCore.deleteSelectedGraphics2();
    }

    /**
     * 设置当前页面是否可以标记
     * <p> Set whether the current page can be marked
     *
     * @param canMark 是否可以标记  can be marked
     * @deprecated 已废置
     */
    @Deprecated
    public void setCanDraw(boolean canMark) {
        whiteboardCore.enableMark2(canMark);
    }

    /**
     * 判断当前页面是否可以标记
     * <p> Determine whether the current page can be marked
     *
     * @return 当前页面是否可以标记  Whether the current page can be marked
     */
    public boolean canDraw() {
        return whiteboardCore.isContentLocked();
    }

    /**
     * @deprecated 已废置
     *
     * @param userOperationEnabled 是否允许用户操作
     */
    @Deprecated
    public void enableUserOperation(boolean userOperationEnabled) {
        whiteboardCore.setEnableUserOperation(userOperationEnabled);
    }

    /**
     * operationMode takes the ZegoWhiteboardOperationMode* values from ZegoWhiteboardConstants.
     */
    public void setWhiteboardOperationMode(int operationMode) {
        whiteboardCore.setWhiteboardOperationMode(operationMode);
    }


    /**
     * 滚屏
     * <p> Scroll the screen
     *
     * @param left 相对于左上角，向右的像素距离  Pixel distance to the right relative to the upper left corner
     * @param top 相对于左上角，向下的像素距离  Pixel distance downward relative to the upper left corner
     */
    public void scrollTo(float left, float top) {
        // Passes operation mode 1, the same value as ZegoWhiteboardOperationModeNone. Use the
        // three-argument overload to pass another mode.
        whiteboardCore.scrollTo2(left, top, 1);
    }

    /**
     * 滚屏
     * <p> Scroll the screen
     *
     * @param left 相对于左上角，向右的像素距离  Pixel distance to the right relative to the upper left corner
     * @param top 相对于左上角，向下的像素距离  Pixel distance downward relative to the upper left corner
     * @param operationMode 操作类型
     */
    public void scrollTo(float left, float top, int operationMode) {
        whiteboardCore.scrollTo2(left, top, operationMode);
    }

    /**
     * 获取当前的缩放因子
     * <p> Get the current scaling factor
     *
     *@return
     *      当前缩放因子   Current scaling factor
     */
    public float getScaleFactor() {
        // The scale factor, the percentages and the scale offsets are all read live from the core,
        // so they reflect the latest scroll or zoom.
        return whiteboardCore.getScaleFactor();
    }

    /**
     * 获取水平偏移距离百分比
     * <p> Get horizontal offset distance percentage
     *
     *@return
     *      当前水平偏移距离百分比   Current horizontal offset distance percentage
     */
    public float getHorizontalPercent() {
        return whiteboardCore.getHorizontalPercent();
    }

    /**
     * 获取垂直偏移距离百分比
     * <p> Get vertical offset distance percentage
     *
     *@return
     *      当前垂直偏移距离百分比  Current vertical offset distance percentage
     */
    public float getVerticalPercent() {
        return whiteboardCore.getVerticalPercent();
    }

    /**
     * 获取 X 方向的缩放偏移修正值
     * <p> Get the scale offset correction value of the X direction
     *
     * @return
     * 视图在X轴缩放的偏移修正值。 - The offset correction value of the scaling of the view on the X axis
     */
    public float getScaleOffsetX() {
        return whiteboardCore.getScaleOffsetX();
    }

    /**
     * 获取 Y 方向的缩放偏移修正值
     * <p> Get the scale offset correction value of the Y direction
     *
     * @return
     * 视图在Y轴缩放的偏移修正值。 - The offset correction value of the scaling of the view on the Y axis
     */
    public float getScaleOffsetY() {
        return whiteboardCore.getScaleOffsetY();
    }

}
