/*
 * Draws a code string as a 180 by 60 bitmap. Each character gets a random dark colour and a small
 * random offset on light grey, then four random lines are drawn over the text. One shared instance
 * and its Random serve every call.
 */
package com.brivefen.dgmobile.imagecode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：把服务器下发的验证码文字画成一张带干扰线的图片
 */
public class IdentifyingCode {

	private static final int WIDTH = 180;
	private static final int HEIGHT = 60;
	private static final int FONT_SIZE = 36;
	private static final int LINE_COUNT = 4;

	private static IdentifyingCode instance;

	private final Random random = new Random();

	public static synchronized IdentifyingCode getInstance() {
		if (instance == null) {
			instance = new IdentifyingCode();
		}
		return instance;
	}

	/**
	 * 生成验证码图片，code为null时按空串画
	 */
	public Bitmap createBitmap(String code) {
		String text = code == null ? "" : code;
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// Splits the 160 pixels inside the 10-pixel margins evenly. A 4-character code gives a
		// step of 40; empty text gives 0, so the loop draws nothing.
		int step = text.length() > 0 ? (WIDTH - 20) / text.length() : 0;
		for (int i = 0; i < text.length(); i++) {
			paint.setColor(randomColor());
			// For a step of 40 the jitter is 0..12, so the fourth character lands at x 130..142.
			// max(1, ...) keeps nextInt's bound positive once step drops below 3.
			float x = 10 + i * step + random.nextInt(Math.max(1, step / 3));
			// Integer maths gives 30 + 12 = 42, so baselines fall between 38 and 46.
			float y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(9) - 4;
			canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
		}

		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	private int randomColor() {
		// Each channel stays below 160, darker than the 238 grey background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
