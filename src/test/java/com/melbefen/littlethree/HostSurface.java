/*
 * Gives every SurfaceView a holder whose lockCanvas draws into one shared bitmap sized from
 * ScreenConfig, so tests can read pixels from it or save it.
 */
package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: every SurfaceView's canvas draws into one screen-sized bitmap, which is what
 * the screen shows.
 */
@Implements(SurfaceView.class)
public class HostSurface extends ShadowSurfaceView {
	public static Bitmap screen;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			// Locking the class keeps two drawing threads from each creating their own bitmap.
			synchronized (HostSurface.class) {
				// The bitmap is remade only when missing or when the width changes; a change of
				// height alone keeps the old bitmap.
				if (screen == null || screen.getWidth() != ScreenConfig.screenWidth) {
					screen = Bitmap.createBitmap(ScreenConfig.screenWidth, ScreenConfig.screenHeight, Bitmap.Config.ARGB_8888);
				}
				// Each lock gives a new Canvas over the same bitmap, so earlier frames stay unless
				// painted over.
				return new Canvas(screen);
			}
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}
}
