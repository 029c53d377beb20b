/*
 * Draws one whiteboard's graphics and turns local touches into graphics, syncing them through a
 * ZegoWhiteboardCanvas that is looked up lazily by whiteboard ID. Graphics live in an
 * insertion-ordered map keyed by graphic ID. A local graph enters that map only when it is
 * finished; remote graphs arrive through the add/update methods, which skip the ID currently being
 * drawn locally. onTouchEvent dispatches on the manager's current tool to the shape, text,
 * selector, eraser or laser handlers, and each handler calls the canvas before or alongside its
 * local change. Undo and redo keep parallel lists of local IDs and removed graphs; removeGraph
 * keeps the map, undo list, selection and redo stack consistent, and any change of content size
 * throws all local graphs away.
 */
package im.zego.zegowhiteboard.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zego.edu.whiteboard.ZegoWhiteboard;
import com.zego.edu.whiteboard.ZegoWhiteboardCanvas;
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties;
import com.zego.edu.whiteboard.ZegoWhiteboardMoveInfo;
import com.zego.edu.whiteboard.ZegoWhiteboardSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import im.zego.zegowhiteboard.ZegoWhiteboardConstants;
import im.zego.zegowhiteboard.ZegoWhiteboardManager;
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph;
import im.zego.zegowhiteboard.graph.BrushGraph;
import im.zego.zegowhiteboard.graph.EllipseGraph;
import im.zego.zegowhiteboard.graph.LaserGraph;
import im.zego.zegowhiteboard.graph.LineGraph;
import im.zego.zegowhiteboard.graph.RectGraph;
import im.zego.zegowhiteboard.graph.SelectorGraph;
import im.zego.zegowhiteboard.graph.TextGraph;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;
import im.zego.zegowhiteboard.widget.WhiteboardInputDialog;

/**
 * 白板内容区
 *
 * <p>放在 ScrollWhiteboardViewParent 的滚动容器里，尺寸就是白板内容的像素尺寸（setContentSize）。
 * 它保存这块白板上的全部图元（按图元 ID），负责绘制，并把本地触摸按当前工具变成图元：
 * 开始、继续、结束绘制都同步给 ZegoWhiteboardCanvas；其他人画的图元经 WhiteboardPresenter 的回调以
 * add/update 方法加载进来。坐标都是内容区坐标，SDK 在 resize 之后也按这个尺寸回调。</p>
 */
public class ZegoWhiteboardContentView extends View {

    private static final String TAG = "ZegoWhiteboardContentView";

    /**
     * 橡皮擦对细小图元放大的命中范围
     */
    private static final float ERASER_HIT_OFFSET = 20f;

    /**
     * Supplies the whiteboard ID for the canvas lookup and the scroll percentages that
     * reloadContent uses.
     */
    private final ZegoWhiteboardViewModel whiteboardViewModel;

    /**
     * 图元 ID -> 图元，插入顺序即绘制顺序（同层级时）
     */
    private final LinkedHashMap<Long, BaseWhiteboardGraph> graphs = new LinkedHashMap<>();

    /**
     * 正在本地绘制、还没有结束的图元
     */
    private BaseWhiteboardGraph drawingGraph;

    /**
     * 激光笔只有一个，始终画在最上层
     */
    private LaserGraph laserGraph;

    /**
     * 框选：拖动中的选择框，以及选中的图元 ID
     */
    private SelectorGraph selectorGraph;
    /**
     * IDs picked by the last selector drag. selectedBounds is the union of their ranges, and a
     * touch must land inside it to start moving them.
     */
    private final List<Long> selectedIds = new ArrayList<>();
    private final RectF selectedBounds = new RectF();
    /**
     * True from a selector DOWN inside selectedBounds until the next UP or CANCEL. lastMoveX and
     * lastMoveY hold the previous touch point, so each MOVE applies only the delta since then.
     */
    private boolean movingSelection;
    private float lastMoveX;
    private float lastMoveY;

    /**
     * 本地画完的图元顺序，用于撤销；撤销掉的图元放进重做栈
     */
    private final List<Long> undoIds = new ArrayList<>();
    /**
     * Graphs taken off the board by undo, newest last. It is cleared whenever a new local graph is
     * committed, so redo never replays on top of newer work.
     */
    private final List<BaseWhiteboardGraph> redoGraphs = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dashed outline drawn around selectedBounds whenever something is selected.
     */
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fetched on first use by canvas() and dropped by releaseContent, after which the next use
     * looks it up again.
     */
    private ZegoWhiteboardCanvas whiteboardCanvas;
    /**
     * Null means no restriction: isContentLocked then allows drawing whenever marking is enabled.
     */
    private WhiteboardOperationModel operationModel;
    /**
     * When set and its scale is not 1, touch events are rewritten through it before any tool
     * handling.
     */
    private ZegoScaleHelper scaleHelper;
    /**
     * The open text input dialog, kept so that releaseContent can dismiss it.
     */
    private WhiteboardInputDialog inputDialog;

    /**
     * When false, isContentLocked returns false and every local touch is ignored.
     */
    private boolean markEnabled = true;
    /**
     * Content pixel size. It stays 0 until the first setContentSize, which uses that 0 to tell the
     * first call apart from a resize.
     */
    private int contentWidth;
    private int contentHeight;

    /**
     * 可见区域（内容区坐标），由父容器的滚动位置和可视尺寸决定
     */
    private final RectF visibleRect = new RectF();
    /**
     * Viewport size from the parent; 0 means unknown, and updateVisibleRect then falls back to the
     * content size.
     */
    private int drawAreaWidth;
    private int drawAreaHeight;

    /**
     * Sets up the shared round-capped stroke paint and a 2 px dashed selection paint in the
     * selector color.
     */
    public ZegoWhiteboardContentView(Context context, ZegoWhiteboardViewModel whiteboardViewModel) {
        super(context);
        this.whiteboardViewModel = whiteboardViewModel;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(SelectorGraph.SelectorConstants.getSelectorColor());
        selectionPaint.setStrokeWidth(2f);
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{8f, 6f}, 0f));
        setBackgroundColor(Color.WHITE);
    }

    public ZegoWhiteboardViewModel getWhiteboardViewModel() {
        return whiteboardViewModel;
    }

    /**
     * Looks up the canvas for this whiteboard's ID on first use and caches it until releaseContent
     * clears it.
     */
    private ZegoWhiteboardCanvas canvas() {
        if (whiteboardCanvas == null) {
            whiteboardCanvas = ZegoWhiteboard.getInstance().getCanvas(whiteboardViewModel.getWhiteboardID());
        }
        return whiteboardCanvas;
    }

    // ---- 尺寸和可见区域 ------------------------------------------------------

    /**
     * 内容尺寸变化时，已加载的图元坐标不再对应，清掉等 SDK 按新尺寸重新回调
     */
    public void setContentSize(int width, int height) {
        // The first call, while contentWidth is still 0, never counts as a change. For example,
        // going from 0x0 to 1600x900 keeps the graphs, while going from 1600x900 to 1920x1080
        // clears them.
        boolean changed = contentWidth != 0 && (contentWidth != width || contentHeight != height);
        contentWidth = width;
        contentHeight = height;
        if (changed) {
            clearLocalGraphs();
        }
        // Fixed layout params make the scroll parent give this view the full content size rather
        // than the viewport size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        setLayoutParams(params);
        // Keeps the scroll origin but recomputes the visible size, which may have fallen back to
        // the old content size.
        updateVisibleRect(visibleRect.left, visibleRect.top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a content size is known, normal measuring applies.
        if (contentWidth > 0 && contentHeight > 0) {
            setMeasuredDimension(contentWidth, contentHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 可视范围的尺寸（父容器测量后的宽高）
     */
    public void updateDrawArea(int width, int height) {
        drawAreaWidth = width;
        drawAreaHeight = height;
        updateVisibleRect(visibleRect.left, visibleRect.top);
        invalidate();
    }

    public void onParentScrollChanged(int scrollX, int scrollY) {
        // The parent's scroll offset becomes the visible rect's origin in content coordinates.
        updateVisibleRect(scrollX, scrollY);
        invalidate();
    }

    public void onParentSizeChanged() {
        updateVisibleRect(visibleRect.left, visibleRect.top);
        invalidate();
    }

    private void updateVisibleRect(float left, float top) {
        // Example: a 1080x720 viewport scrolled to (0, 300) gives the visible rect
        // (0,300)-(1080,1020). With no viewport size yet, the content size is used instead.
        int width = drawAreaWidth > 0 ? drawAreaWidth : contentWidth;
        int height = drawAreaHeight > 0 ? drawAreaHeight : contentHeight;
        visibleRect.set(left, top, left + width, top + height);
    }

    // ---- 缩放 ----------------------------------------------------------------

    public void applyScale(ZegoScaleHelper scaleHelper) {
        // Only stored here; onTouchEvent rewrites touches through it whenever its scale is not 1.
        this.scaleHelper = scaleHelper;
        invalidate();
    }

    /**
     * No graph is changed here, only a log line and a redraw.
     */
    public void onScaleChanged(float oldScale, float newScale, float scaleX, float scaleY, float scrollRatio) {
        Log.d(TAG, "onScaleChanged " + oldScale + " -> " + newScale);
        invalidate();
    }

    public void onScaleEnd() {
        invalidate();
    }

    // ---- 操作模式 --------------------------------------------------------------

    public void setMWhiteboardOperationModel(WhiteboardOperationModel operationModel) {
        // Kept by reference, so later flag changes on the same model take effect on the next
        // touch.
        this.operationModel = operationModel;
    }

    public void enableMark(boolean canDraw) {
        markEnabled = canDraw;
        // Turning marking off finishes any graph in progress, committing or deleting it, and drops
        // the selector state.
        if (!canDraw) {
            cancelDrawing();
        }
    }

    /**
     * 内容被“锁定”表示触摸用于绘制而不是滚动
     */
    public boolean isContentLocked() {
        // Drawing is allowed when marking is on and the mode is either absent, or not disabled
        // with drawing enabled. When this returns false, onTouchEvent leaves the event unconsumed.
        if (!markEnabled) {
            return false;
        }
        return operationModel == null || (!operationModel.isDisabled() && operationModel.isDrawEnabled());
    }

    // ---- 绘制 ----------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Copied so that sorting never reorders the map, whose insertion order decides ties.
        List<BaseWhiteboardGraph> ordered = new ArrayList<>(graphs.values());
        // The laser is left out of the sort and drawn last, above everything else.
        ordered.remove(laserGraph);
        // 层级小的先画；同层级保持加入顺序（List.sort 是稳定排序）
        Collections.sort(ordered, new Comparator<BaseWhiteboardGraph>() {
            @Override
            public int compare(BaseWhiteboardGraph first, BaseWhiteboardGraph second) {
                return Integer.compare(first.getZOrder(), second.getZOrder());
            }
        });
        for (BaseWhiteboardGraph graph : ordered) {
            graph.draw(canvas, paint);
        }
        // A graph still being drawn is not in the map yet (typed text, or a shape before it is
        // committed), so it is painted on its own.
        if (drawingGraph != null && !graphs.containsValue(drawingGraph)) {
            drawingGraph.draw(canvas, paint);
        }
        if (selectorGraph != null) {
            selectorGraph.draw(canvas, paint);
        }
        // The selection outline sits above the graphs but below the laser.
        if (!selectedIds.isEmpty()) {
            canvas.drawRect(selectedBounds, selectionPaint);
        }
        // The laser is skipped while its x position is negative.
        if (laserGraph != null && laserGraph.getPosition().x >= 0) {
            laserGraph.draw(canvas, paint);
        }
    }

    public void flushWhiteboard() {
        invalidate();
    }

    /**
     * 白板被隐藏或切换工具：收起激光笔，取消框选
     */
    public void hideWhiteboard() {
        // The laser is hidden on the canvas only when the current tool is no longer the laser; the
        // local laser graph stays in the map either way.
        if (laserGraph != null && ZegoWhiteboardManager.getInstance().getToolType() != ZegoWhiteboardConstants.ZegoWhiteboardViewToolLaser) {
            laserGraph.hide(canvas());
        }
        clearSelectionInner();
        invalidate();
    }

    // ---- 本地触摸 --------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is left unconsumed whenever drawing is not allowed.
        if (!isContentLocked()) {
            return false;
        }
        // Rewrites the event through the scale helper before any tool reads getX or getY.
        if (scaleHelper != null && scaleHelper.getScale() != 1f) {
            scaleHelper.transformEvent(event);
        }
        int toolType = ZegoWhiteboardManager.getInstance().getToolType();
        switch (toolType) {
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolPen:
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolLine:
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolRect:
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolEllipse:
                handleShapeTouch(toolType, event);
                break;
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolText:
                // Text is placed where the finger lifts, using the manager's custom text; addText
                // ignores blank text.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    addText(ZegoWhiteboardManager.getInstance().getCustomText(), (int) event.getX(), (int) event.getY());
                }
                break;
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolSelector:
                handleSelectorTouch(event);
                break;
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolEraser:
                handleEraserTouch(event);
                break;
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolLaser:
                handleLaserTouch(event);
                break;
            default:
                // An unknown tool leaves the event unconsumed and skips the redraw.
                return false;
        }
        // Every handled event triggers a redraw and is consumed, so the rest of the gesture keeps
        // arriving here.
        invalidate();
        return true;
    }

    /**
     * Builds the local graph for a drawing tool; the pen and any other value fall back to a brush.
     */
    private BaseWhiteboardGraph newShapeGraph(int toolType) {
        BaseWhiteboardGraph graph;
        switch (toolType) {
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolLine:
                graph = new LineGraph();
                break;
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolRect:
                graph = new RectGraph();
                break;
            case ZegoWhiteboardConstants.ZegoWhiteboardViewToolEllipse:
                graph = new EllipseGraph();
                break;
            default:
                graph = new BrushGraph();
                break;
        }
        // 工具类型与图元类型取值相同，按类型取当前的颜色和线宽
        int size = ZegoWhiteboardSettings.getGraphicSize(toolType);
        graph.setColor(ZegoWhiteboardSettings.getGraphicColor(toolType));
        graph.setSize(size);
        graph.setLineWidth(size);
        // Placed one level above every existing non-laser graph.
        graph.setZOrder(nextZOrder());
        return graph;
    }

    private void handleShapeTouch(int toolType, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            // Any selection is dropped; the new graph is fed the touch and then started on the
            // canvas at (x, y).
            case MotionEvent.ACTION_DOWN:
                clearSelectionInner();
                drawingGraph = newShapeGraph(toolType);
                drawingGraph.handleTouch(event);
                drawingGraph.startDraw(x, y, canvas());
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawingGraph != null) {
                    drawingGraph.handleTouch(event);
                    drawingGraph.drawItem(x, y, canvas());
                }
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is finished like UP, so an interrupted gesture still commits or deletes its
            // graph.
            case MotionEvent.ACTION_CANCEL:
                if (drawingGraph != null) {
                    drawingGraph.handleTouch(event);
                    drawingGraph.drawItem(x, y, canvas());
                    finishLocalGraph(drawingGraph, x, y);
                    // Cleared after finishing, so MOVE events arriving without a DOWN do nothing.
                    drawingGraph = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 有内容的图元结束绘制后成为白板的一部分；太小的（比如只点了一下的形状）从白板上删掉
     */
    private void finishLocalGraph(BaseWhiteboardGraph graph, int x, int y) {
        // A graph ID of 0 is never stored locally or deleted on the canvas.
        long graphId = graph.getGraphId();
        // With content, the graph is finished on the canvas and recorded for undo, which also
        // empties the redo stack. Without content, the drawing is ended and the item the canvas
        // created is deleted.
        if (graph.hasContent()) {
            graph.finishDraw(x, y, canvas());
            if (graphId != 0) {
                graphs.put(graphId, graph);
                undoIds.add(graphId);
                redoGraphs.clear();
            }
        } else {
            canvas().endDraw();
            if (graphId != 0) {
                canvas().deleteItem(graphId);
            }
        }
    }

    /**
     * Uses the last touch point recorded on the graph as its end point, so a graph in progress is
     * committed or deleted rather than left open on the canvas.
     */
    public void cancelDrawing() {
        if (drawingGraph != null) {
            finishLocalGraph(drawingGraph, (int) drawingGraph.getTouchX(), (int) drawingGraph.getTouchY());
            drawingGraph = null;
        }
        selectorGraph = null;
        movingSelection = false;
    }

    /**
     * The first DOWN creates the single laser graph and registers it under its canvas ID; later
     * DOWNs only move it to the new point.
     */
    private void handleLaserTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (laserGraph == null) {
                    laserGraph = new LaserGraph();
                    laserGraph.handleTouch(event);
                    laserGraph.drawOnce(canvas());
                    if (laserGraph.getGraphId() != 0) {
                        graphs.put(laserGraph.getGraphId(), laserGraph);
                    }
                } else {
                    laserGraph.moveItemTo(event.getX(), event.getY(), canvas());
                }
                break;
            case MotionEvent.ACTION_MOVE:
            // UP is handled like MOVE, so the laser stays where the finger lifted.
            case MotionEvent.ACTION_UP:
                if (laserGraph != null) {
                    laserGraph.handleTouch(event);
                    laserGraph.drawItem((int) event.getX(), (int) event.getY(), canvas());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only DOWN and MOVE erase, so dragging wipes every graph the finger passes over.
     */
    private void handleEraserTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return;
        }
        List<Long> hitIds = new ArrayList<>();
        for (Map.Entry<Long, BaseWhiteboardGraph> entry : graphs.entrySet()) {
            // Hits are collected first because removing entries inside this loop would break the
            // map iteration.
            if (entry.getValue() != laserGraph && isHit(entry.getValue().getGraphRange(), event.getX(), event.getY())) {
                hitIds.add(entry.getKey());
            }
        }
        if (hitIds.isEmpty()) {
            return;
        }
        // Each hit is removed locally, then all of them go to the canvas in one deleteItems call.
        long[] ids = new long[hitIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = hitIds.get(i);
            removeGraph(ids[i]);
        }
        canvas().deleteItems(ids);
    }

    /**
     * 不小于命中范围的图元只在范围内命中，细小的图元四周各放宽 20
     */
    private static boolean isHit(RectF rect, float x, float y) {
        // Example: a 5x5 dot at (100,100)-(105,105) is hit anywhere inside (80,80)-(125,125),
        // while a 50x50 rectangle is hit only inside itself. A 200x2 line also gets the widened
        // test, because both sides must reach 20 for the plain test.
        if (rect.width() >= ERASER_HIT_OFFSET && rect.height() >= ERASER_HIT_OFFSET) {
            return rect.contains(x, y);
        }
        return x >= rect.left - ERASER_HIT_OFFSET && x < rect.right + ERASER_HIT_OFFSET
                && y >= rect.top - ERASER_HIT_OFFSET && y < rect.bottom + ERASER_HIT_OFFSET;
    }

    /**
     * A DOWN inside the current selection starts a move; a DOWN anywhere else drops the selection
     * and starts a new selector box.
     */
    private void handleSelectorTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!selectedIds.isEmpty() && selectedBounds.contains(x, y)) {
                    movingSelection = true;
                    lastMoveX = x;
                    lastMoveY = y;
                } else {
                    clearSelectionInner();
                    selectorGraph = new SelectorGraph();
                    selectorGraph.handleTouch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (movingSelection) {
                    // Only the delta since the last event is applied, so the graphs follow the
                    // finger.
                    offsetSelection(x - lastMoveX, y - lastMoveY);
                    lastMoveX = x;
                    lastMoveY = y;
                } else if (selectorGraph != null) {
                    selectorGraph.handleTouch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (movingSelection) {
                    // The final delta is applied before syncing, so the committed positions match
                    // the lift point.
                    offsetSelection(x - lastMoveX, y - lastMoveY);
                    commitSelectionMove();
                    movingSelection = false;
                } else if (selectorGraph != null) {
                    selectorGraph.handleTouch(event);
                    // A box with no content selects nothing, and the selection stays empty.
                    if (selectorGraph.hasContent()) {
                        selectGraphsIn(selectorGraph.getGraphRange());
                    }
                    selectorGraph = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A graph is selected if its range merely intersects the box, even when it is not fully
     * inside; the laser is never selectable.
     */
    private void selectGraphsIn(RectF range) {
        selectedIds.clear();
        selectedBounds.setEmpty();
        for (Map.Entry<Long, BaseWhiteboardGraph> entry : graphs.entrySet()) {
            BaseWhiteboardGraph graph = entry.getValue();
            if (graph != laserGraph && RectF.intersects(range, graph.getGraphRange())) {
                selectedIds.add(entry.getKey());
                selectedBounds.union(graph.getGraphRange());
            }
        }
    }

    private void offsetSelection(float dx, float dy) {
        for (Long id : selectedIds) {
            BaseWhiteboardGraph graph = graphs.get(id);
            if (graph != null) {
                // Only the local graph moves here; the canvas is told once, when the drag ends.
                graph.offset2(dx, dy);
            }
        }
        selectedBounds.offset(dx, dy);
    }

    /**
     * 移动结果按每个图元相对创建位置的偏移同步给 SDK
     */
    private void commitSelectionMove() {
        // Sends each selected graph's relative offset, truncated to int, in one moveItems call;
        // graphs removed in the meantime are skipped.
        List<ZegoWhiteboardMoveInfo> moveInfos = new ArrayList<>();
        for (Long id : selectedIds) {
            BaseWhiteboardGraph graph = graphs.get(id);
            if (graph != null) {
                moveInfos.add(new ZegoWhiteboardMoveInfo(id, new Point((int) graph.getRelativeX(), (int) graph.getRelativeY())));
            }
        }
        if (!moveInfos.isEmpty()) {
            canvas().moveItems(moveInfos.toArray(new ZegoWhiteboardMoveInfo[0]));
        }
    }

    /**
     * Drops the selection and selector state without touching any graph or the canvas.
     */
    private void clearSelectionInner() {
        selectedIds.clear();
        selectedBounds.setEmpty();
        selectorGraph = null;
        movingSelection = false;
    }

    public void deleteSelectedGraphics() {
        if (selectedIds.isEmpty()) {
            return;
        }
        // The IDs are copied first because removeGraph edits selectedIds while they are being
        // walked.
        long[] ids = new long[selectedIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selectedIds.get(i);
        }
        for (long id : ids) {
            removeGraph(id);
        }
        canvas().deleteItems(ids);
        clearSelectionInner();
        invalidate();
    }

    // ---- 文字 ----------------------------------------------------------------

    private TextGraph newTextGraph(String text) {
        // Text takes the size, bold, italic and color currently set for the text tool, and is
        // placed one level above all existing graphs.
        TextGraph graph = new TextGraph();
        int type = ZegoWhiteboardConstants.ZegoWhiteboardViewToolText;
        graph.setText(text == null ? "" : text);
        graph.setTextSize(ZegoWhiteboardSettings.getGraphicSize(type));
        graph.setBold(ZegoWhiteboardSettings.isGraphicBold(type));
        graph.setItalic(ZegoWhiteboardSettings.isGraphicItalic(type));
        graph.setColor2(ZegoWhiteboardSettings.getGraphicColor(type));
        graph.setColor(ZegoWhiteboardSettings.getGraphicColor(type));
        graph.setZOrder(nextZOrder());
        return graph;
    }

    /**
     * 在 (x, y) 放一段文字并同步给 SDK
     */
    public void addText(String text, int x, int y) {
        // Null, empty or whitespace-only text creates nothing.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        TextGraph graph = newTextGraph(text);
        graph.placeAt(new PointF(x, y));
        commitNewText(graph, x, y);
        invalidate();
    }

    private void commitNewText(TextGraph graph, int x, int y) {
        // Text is synced as a full start, draw and finish sequence at one point; only a nonzero
        // canvas ID is recorded for undo.
        graph.startDraw(x, y, canvas());
        graph.drawItem(x, y, canvas());
        graph.finishDraw(x, y, canvas());
        long graphId = graph.getGraphId();
        if (graphId != 0) {
            graphs.put(graphId, graph);
            undoIds.add(graphId);
            redoGraphs.clear();
        }
    }

    /**
     * 弹出输入框，在可见区域中央输入一段新文字；输入过程中内容区实时刷新，输入结束后提交
     */
    public void addTextInput(Context activityContext) {
        // The dialog needs a FragmentActivity's fragment manager; with any other context, this
        // logs and returns.
        FragmentActivity activity = findActivity(activityContext);
        if (activity == null) {
            Log.e(TAG, "addTextInput: context is not a FragmentActivity: " + activityContext);
            return;
        }
        final TextGraph graph = newTextGraph("");
        // New text starts at the centre of the visible rect, for example (540, 660) for the
        // visible rect (0,300)-(1080,1020).
        graph.placeAt(new PointF(visibleRect.centerX(), visibleRect.centerY()));
        // Held as drawingGraph so that onDraw paints it while the user types, even though it is
        // not in the map.
        drawingGraph = graph;
        inputDialog = new WhiteboardInputDialog();
        inputDialog.setTextChangeListener(new WhiteboardInputDialog.OnTextChangedListener() {
            @Override
            public void onTextChanged2(TextGraph textGraph) {
                textGraph.updateBounds();
                invalidate();
            }
        });
        inputDialog.setInputFinishListener(new WhiteboardInputDialog.OnInputFinishedListener() {
            @Override
            public void onInputFinished(TextGraph textGraph, boolean newText) {
                // Whatever the outcome, the references to the text in progress and to the dialog
                // are dropped first.
                drawingGraph = null;
                inputDialog = null;
                // New text with content is committed at its start point, and edited text is sent
                // again. Edited text that was emptied is deleted locally and on the canvas, while
                // new empty text is simply dropped.
                if (textGraph.hasContent()) {
                    PointF start = textGraph.getStartPoint();
                    if (newText) {
                        commitNewText(textGraph, (int) start.x, (int) start.y);
                    } else {
                        textGraph.editOnWhiteboard(canvas());
                    }
                } else if (!newText && textGraph.getGraphId() != 0) {
                    removeGraph(textGraph.getGraphId());
                    canvas().deleteItem(textGraph.getGraphId());
                }
                invalidate();
            }
        });
        inputDialog.showInput(activity.getSupportFragmentManager(), "whiteboard_input", graph, true);
    }

    /**
     * Walks down the base contexts until a FragmentActivity appears; reaching a context that is
     * not a wrapper ends the search with null.
     */
    private static FragmentActivity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return (FragmentActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    // ---- 撤销、重做、清空 ------------------------------------------------------

    public void undo() {
        // The canvas is asked to undo before the local check, so it runs even when undoIds is
        // empty.
        canvas().undo();
        if (undoIds.isEmpty()) {
            return;
        }
        // Pops the newest committed ID and moves its graph onto the redo stack.
        Long graphId = undoIds.remove(undoIds.size() - 1);
        BaseWhiteboardGraph graph = graphs.remove(graphId);
        if (graph != null) {
            redoGraphs.add(graph);
        }
        invalidate();
    }

    public void redo() {
        // Same order as undo. The redone graph goes back at the end of the map, so it draws after
        // other graphs at its level.
        canvas().redo();
        if (redoGraphs.isEmpty()) {
            return;
        }
        BaseWhiteboardGraph graph = redoGraphs.remove(redoGraphs.size() - 1);
        graphs.put(graph.getGraphId(), graph);
        undoIds.add(graph.getGraphId());
        invalidate();
    }

    public void clearGraphs() {
        // Clears the canvas first, then every local list, the laser and the selection.
        canvas().clear();
        clearLocalGraphs();
        invalidate();
    }

    /**
     * 删除范围完全落在 rect 内的图元
     */
    public void clearGraphs(RectF rect) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, BaseWhiteboardGraph> entry : graphs.entrySet()) {
            // Unlike the eraser, only graphs whose whole range lies inside rect are removed.
            if (entry.getValue() != laserGraph && rect.contains(entry.getValue().getGraphRange())) {
                ids.add(entry.getKey());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
            removeGraph(idArray[i]);
        }
        canvas().deleteItems(idArray);
        invalidate();
    }

    /**
     * Changes local state only and never calls the canvas; callers decide whether the canvas side
     * changes too.
     */
    private void clearLocalGraphs() {
        graphs.clear();
        undoIds.clear();
        redoGraphs.clear();
        laserGraph = null;
        drawingGraph = null;
        clearSelectionInner();
    }

    /**
     * 白板被销毁或管理器被清理：丢掉本地的全部内容
     */
    public void resetContent() {
        clearLocalGraphs();
        invalidate();
    }

    /**
     * 丢掉本地图元，按当前滚动位置重新向 SDK 加载
     */
    public void reloadContent() {
        // After clearing, the SDK is asked to reload the graphics for the stored scroll
        // percentages, and they come back through the add/update methods.
        clearLocalGraphs();
        ZegoWhiteboard.getInstance().loadCurrentGraphics(whiteboardViewModel.getWhiteboardID(),
                whiteboardViewModel.getHorizontalScrollPercent(), whiteboardViewModel.getVerticalScrollPercent());
        invalidate();
    }

    /**
     * 释放：收起输入框，清掉图元和画布句柄
     */
    public void releaseContent() {
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        clearLocalGraphs();
        // Dropping the handle makes the next canvas() call look it up again.
        whiteboardCanvas = null;
    }

    // ---- SDK 回调加载的图元 ------------------------------------------------------

    /**
     * 本地正在画的图元由本地维护，不被回调覆盖
     */
    private boolean isDrawingLocally(long graphicID) {
        // Example: while graph 42 is being drawn locally, a callback for 42 is ignored and a
        // callback for 43 is applied.
        return drawingGraph != null && drawingGraph.getGraphId() == graphicID;
    }

    /**
     * Reuses the stored graph when it has the expected class; otherwise the fresh graph gets this
     * ID, and putRemoteGraph then replaces the stored graph of the other class.
     */
    private <T extends BaseWhiteboardGraph> T graphOf(long graphicID, Class<T> type, T fresh) {
        BaseWhiteboardGraph existing = graphs.get(graphicID);
        if (type.isInstance(existing)) {
            return type.cast(existing);
        }
        fresh.setGraphId(graphicID);
        return fresh;
    }

    private void putRemoteGraph(long graphicID, BaseWhiteboardGraph graph) {
        graph.setGraphId(graphicID);
        graphs.put(graphicID, graph);
        // postInvalidate can be called from any thread, unlike the invalidate used on the touch
        // paths.
        postInvalidate();
    }

    /**
     * 激光笔位置
     */
    public void addPointGraphic(long graphicID, ZegoWhiteboardGraphicProperties graphicProperties, Point point) {
        if (laserGraph != null && laserGraph.getGraphId() == graphicID) {
            // 自己的激光笔由本地触摸移动，回调只是回声
            return;
        }
        // A remote laser reuses the LaserGraph already stored under this ID, if there is one.
        LaserGraph graph = graphOf(graphicID, LaserGraph.class, new LaserGraph());
        graph.loadFromPoint(graphicProperties, point);
        putRemoteGraph(graphicID, graph);
    }

    /**
     * 椭圆
     */
    public void addShapeGraphic(long graphicID, ZegoWhiteboardGraphicProperties properties, Point pointBegin, Point pointEnd) {
        if (isDrawingLocally(graphicID)) {
            return;
        }
        EllipseGraph graph = graphOf(graphicID, EllipseGraph.class, new EllipseGraph());
        graph.loadFromEndpoints(properties, pointBegin, pointEnd);
        graph.setLineWidth(properties.size());
        putRemoteGraph(graphicID, graph);
    }

    /**
     * 直线
     */
    public void updateGraphicShape(long graphicID, ZegoWhiteboardGraphicProperties properties, Point pointBegin, Point pointEnd) {
        if (isDrawingLocally(graphicID)) {
            return;
        }
        LineGraph graph = graphOf(graphicID, LineGraph.class, new LineGraph());
        graph.loadFromEndpoints(properties, pointBegin, pointEnd);
        graph.setLineWidth(properties.size());
        putRemoteGraph(graphicID, graph);
    }

    /**
     * 矩形
     */
    public void updateGraphicEnds(long graphicID, ZegoWhiteboardGraphicProperties properties, Point pointBegin, Point pointEnd) {
        if (isDrawingLocally(graphicID)) {
            return;
        }
        RectGraph graph = graphOf(graphicID, RectGraph.class, new RectGraph());
        graph.initFromProperties(properties, pointBegin, pointEnd);
        graph.setLineWidth(properties.size());
        putRemoteGraph(graphicID, graph);
    }

    public void addTextGraphic(long graphicID, ZegoWhiteboardGraphicProperties properties, Point pointBegin, String text) {
        if (isDrawingLocally(graphicID)) {
            return;
        }
        TextGraph graph = graphOf(graphicID, TextGraph.class, new TextGraph());
        graph.initFromProperties(properties, pointBegin, text);
        putRemoteGraph(graphicID, graph);
    }

    /**
     * 画笔路径，没有点的回调忽略
     */
    public void addPolylineGraphic(long graphicID, ZegoWhiteboardGraphicProperties properties, Point[] points) {
        if (isDrawingLocally(graphicID) || points == null || points.length == 0) {
            return;
        }
        BrushGraph graph = graphOf(graphicID, BrushGraph.class, new BrushGraph());
        graph.loadFromPoints(properties, points);
        putRemoteGraph(graphicID, graph);
    }

    /**
     * Remote removals share all their cleanup with local deletes through removeGraph.
     */
    public void removeGraphic(long graphicID) {
        removeGraph(graphicID);
        postInvalidate();
    }

    /**
     * Keeps every local structure consistent for one ID: the map, the laser reference, the undo
     * list, the selection and the redo stack. It never calls the canvas.
     */
    private void removeGraph(long graphicID) {
        BaseWhiteboardGraph removed = graphs.remove(graphicID);
        if (removed != null && removed == laserGraph) {
            laserGraph = null;
        }
        undoIds.remove(Long.valueOf(graphicID));
        // The bounds are rebuilt from the remaining selected graphs, because a union rectangle
        // cannot be shrunk by taking one graph out.
        if (selectedIds.remove(Long.valueOf(graphicID))) {
            selectedBounds.setEmpty();
            for (Long id : selectedIds) {
                BaseWhiteboardGraph graph = graphs.get(id);
                if (graph != null) {
                    selectedBounds.union(graph.getGraphRange());
                }
            }
        }
        // A removed ID is also dropped from the redo stack, so redo cannot bring it back.
        Iterator<BaseWhiteboardGraph> redo = redoGraphs.iterator();
        while (redo.hasNext()) {
            if (redo.next().getGraphId() == graphicID) {
                redo.remove();
            }
        }
    }

    /**
     * 激光笔的 zOrder 字段存的是外圈颜色，不参与层级
     */
    public void setGraphicZOrder(long graphicID, long zOrder) {
        BaseWhiteboardGraph graph = graphs.get(graphicID);
        if (graph != null && graph != laserGraph) {
            // The long value is narrowed to int, the type used for sorting.
            graph.setZOrder((int) zOrder);
            postInvalidate();
        }
    }

    /**
     * Example: graphs at levels 1, 4 and 2 give 5, and an empty board gives 1; the laser is
     * skipped because its zOrder is not a level.
     */
    private int nextZOrder() {
        int max = 0;
        for (BaseWhiteboardGraph graph : graphs.values()) {
            if (graph != laserGraph) {
                max = Math.max(max, graph.getZOrder());
            }
        }
        return max + 1;
    }
}
