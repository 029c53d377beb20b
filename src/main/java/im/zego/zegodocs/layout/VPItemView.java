/*
 * Base class for the document list items, giving them an optional bottom divider and abstract
 * hooks to look up and clear cached child views.
 */
package im.zego.zegodocs.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 文档列表项的基类：底部可以显示一条 1dp 的分割线（页与页之间），子类按 id 缓存查找过的子控件
 */
public abstract class VPItemView extends FrameLayout {

    /**
     * Null until addSplitLine runs.
     */
    private View splitLine;

    public VPItemView(Context context) {
        super(context);
    }

    /**
     * 在 parent 底部加一条黑色分割线；子类在加完其余子控件后调用，使分割线画在最上面
     */
    protected void addSplitLine(Context context, ViewGroup parent) {
        splitLine = new View(context);
        splitLine.setBackgroundColor(0xFF000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, CommonLayoutUtil.dpToPx(context, 1f));
        // Bottom gravity with a 1 dp height pins the line to the item's lower edge.
        params.gravity = Gravity.BOTTOM;
        parent.addView(splitLine, params);
    }

    public View getSplitLine() {
        return splitLine;
    }

    public abstract View findCachedView(int index);

    public abstract void clearViewCache();
}
