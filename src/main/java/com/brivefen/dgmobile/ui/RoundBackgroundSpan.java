/*
 * Draws a run of text as glyphs over a filled rounded rectangle in the given colour. The span
 * reports the text's own measured width, so the background is exactly as wide as the text.
 */
package com.brivefen.dgmobile.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {
	private int backgroundColor = Color.WHITE;

	public RoundBackgroundSpan(int backgroundColor) {
		super();
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		RectF rect = new RectF(x, top, x + measureText(paint, text, start, end),
				bottom);
		paint.setColor(backgroundColor);
		// Both corner radii are 10 pixels, and the rectangle runs the full line height from top to
		// bottom.
		canvas.drawRoundRect(rect, 10, 10, paint);
		// Text is drawn white whatever colour the paint had on entry, and the paint keeps this
		// colour after the call.
		paint.setColor(Color.WHITE);
		canvas.drawText(text, start, end, x, y, paint);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		return Math.round(measureText(paint, text, start, end));
	}

	private float measureText(Paint paint, CharSequence text, int start, int end) {
		return paint.measureText(text, start, end);
	}
}
