package com.melbefen.littlethree;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.raldeza.SoundPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part and no more: runs the main looper and, as Android would, creates the
 * surface of the shown SurfaceView and destroys the one it replaced.
 */
public final class Host {
	public static View shown;

	public static LittleThreeActivity launch() {
		LittleThreeActivity activity = Robolectric.buildActivity(LittleThreeActivity.class).setup().get();
		// ActivityInitThread builds the menu, then asks the main looper to show it.
		waitFor(() -> {
			idle(activity);
			return shown != null && shown == activity.menuScreen;
		});
		return activity;
	}

	public static void idle(LittleThreeActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		surface(activity);
	}

	public static void surface(LittleThreeActivity activity) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if (view != shown) {
			stop();
			shown = view;
			for (SurfaceHolder.Callback callback : holder(view).getCallbacks()) {
				callback.surfaceCreated(holder(view));
			}
		}
	}

	/** Destroys the shown surface, which ends its render thread. */
	public static void stop() {
		if (shown != null) {
			for (SurfaceHolder.Callback callback : holder(shown).getCallbacks()) {
				callback.surfaceDestroyed(holder(shown));
			}
			shown = null;
		}
	}

	private static HostSurface.FakeSurfaceHolder holder(View view) {
		return ((HostSurface) Shadow.extract(view)).getFakeSurfaceHolder();
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			pause(10);
		}
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** What SoundPlayer's pool has played. */
	public static ShadowSoundPool sounds() throws Exception {
		Field pool = SoundPlayer.class.getDeclaredField("pool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(LittleThreeActivity.soundPlayer));
	}

	/** Writes what the screen shows to a PNG file. */
	public static void capture(String path) throws Exception {
		pause(200);
		// Under the views' drawing lock, so no half-drawn frame is written.
		synchronized ("") {
			try (FileOutputStream out = new FileOutputStream(path)) {
				HostSurface.screen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
