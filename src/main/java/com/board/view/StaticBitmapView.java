/*
 * Shows a single bitmap on a surface view. surfaceCreated sets running and starts a
 * StaticRenderThread, which calls drawFrame until surfaceDestroyed clears the flag. The bitmap
 * field is package-visible and is set from outside this file; while it is null, frames are locked
 * and posted with nothing drawn.
 */
package com.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melbefen.littlethree.LittleThreeActivity;

public final class StaticBitmapView extends SurfaceView implements
		SurfaceHolder.Callback {
	boolean running = true;
	LittleThreeActivity activity;
	Bitmap bitmap;

	public StaticBitmapView(Context context) {
		super(context);
		activity = (LittleThreeActivity) context;
		getHolder().addCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		new StaticRenderThread(this).start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

	public void drawFrame() {
		Canvas canvas = null;
		try {
			canvas = getHolder().lockCanvas();
			// Same interned string lock as PageSlideView.drawFrame, so the two views never draw at
			// the same time.
			synchronized ("") {
				if(bitmap != null){
					canvas.drawBitmap(bitmap,0,0,null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
}
