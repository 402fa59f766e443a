/*
 * Sizes the image to the full offered width and a height that keeps the drawable's aspect ratio,
 * and falls back to ImageView's own measuring when there is no drawable or its size is unknown.
 */
package com.cyrifen.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image that fills its width and takes the height that keeps the picture's aspect ratio.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer math, e.g. 600 * 160 / 320 = 300.
		int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
