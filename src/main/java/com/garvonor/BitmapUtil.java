package com.garvonor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melbefen.littlethree.ScreenConfig;

public final class BitmapUtil {

	/**
	 * A copy scaled by factor on both axes.
	 */
	public static Bitmap scale(Bitmap bitmap, float factor) {
		Matrix matrix = new Matrix();
		matrix.postScale(factor, factor);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * A mutable copy stretched to the screen size, so a Canvas can draw into it.
	 */
	public static Bitmap fitScreen(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, ScreenConfig.screenWidth, ScreenConfig.screenHeight, true)
				.copy(Bitmap.Config.ARGB_8888, true);
	}

}
