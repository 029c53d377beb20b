package com.jalvavik.app.fm.elink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 联动滚动view的
 */
public interface ILinkageScroll {

    /**
     * 联动子View的滚动事件
     *
     * @param linkageEvent
     */
    void setChildLinkageEvent(@Nullable ChildLinkageEvent linkageEvent);

    /**
     * 提供 将具体的子view嵌入转化成通用的{@link LinkageScrollHandler}
     *
     * @return 将具体的子view嵌入转化成通用的{@link LinkageScrollHandler}
     */
    @NonNull
    LinkageScrollHandler provideScrollHandler();
}
