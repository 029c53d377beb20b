/*
 * Contract for applying or clearing a rounded-rectangle or oval shape, with or without an explicit
 * Rect bound.
 */
package com.jalvavik.app.fm.widget.floatvideo.style;

import android.graphics.Rect;

public interface IStyleSetter {

	/**
	 * 清除样式
	 */
	void clearShapeStyle();
	/**
	 * 设置圆角矩形
	 */
	void setRoundRectShape(Rect rect, float cornerRadius);

	void setRoundRectShape(float cornerRadius);

	void setOvalRectShape();

	void setOvalRectShape(Rect rect);

}
