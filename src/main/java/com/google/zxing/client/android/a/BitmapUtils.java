/*
 * Decodes an image file into a downscaled Bitmap in two passes: first it reads only the bounds,
 * then it computes a sample factor against a fixed 480 by 800 target, then it decodes the pixels
 * with that factor.
 */
package com.google.zxing.client.android.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap工具类
 */
public class BitmapUtils {
	
	public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 拿到原图的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            //计算宽高与目标值的比值
        	int hedithRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio wins, so neither side drops far below its target. With reqWidth
            // 480 and reqHeight 800, a 2000 by 3000 image gives 4 and 4, so 4; a 1920 by 1080
            // image gives 4 and 1, so 1.
            inSampleSize = hedithRatio < widthRatio ? hedithRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String source) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        // 只是判断宽高，而无需加载bitmap
        BitmapFactory.decodeFile(source, options);

        // 计算目标值的比例
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 480,
                800);

        // Must be cleared here, otherwise the second decode would again read only the bounds and
        // return null.
        options.inJustDecodeBounds = false;
        // 重新加载原图
        return BitmapFactory.decodeFile(source, options);
    }
}
