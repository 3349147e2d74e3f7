/*
 * A surface view that shows the five static page bitmaps side by side and lets a horizontal drag
 * move between them, or shows one static background when mode is 2, with a back button on top.
 * surfaceCreated resets the position and starts a RenderThread that calls drawFrame until
 * surfaceDestroyed clears running. Touch moves set offsetX directly. On release, one of six
 * animation threads is started; each sets animating, which makes onTouchEvent ignore input until
 * the thread clears it.
 */
package com.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvonor.BitmapUtil;
import com.melbefen.littlethree.Button;
import com.melbefen.littlethree.LittleThreeActivity;
import com.melbefen.littlethree.ScreenConfig;

import java.io.IOException;
import java.io.InputStream;

public final class PageSlideView extends SurfaceView implements
		SurfaceHolder.Callback {
	public int mode = 1; // mode=1:滑动 mode=2：静态
	boolean running = true;
	/**
	 * Static and filled elsewhere; drawFrame and the page-turn threads read it, and index 0
	 * supplies the page width.
	 */
	public static Bitmap[] pageBitmaps = new Bitmap[5];
	/**
	 * Current page, 0 to 4; set to 0 again in surfaceCreated.
	 */
	int pageIndex = 1;
	/**
	 * Page i is drawn at offsetX + i * width, so -pageIndex * width puts page pageIndex on screen.
	 */
	float offsetX = 0;
	LittleThreeActivity activity;
	boolean touching = false;
	float downX;
	float downY;
	float lastX;
	float lastY;
	/**
	 * Signed drag from the press point; negative means the finger moved left.
	 */
	float dragDistance = 0;
	Thread animThread;
	Bitmap firstPage;
	public static Bitmap background;
	Button button;
	Bitmap buttonBitmap;
	Bitmap buttonPressedBitmap;
	public int messageId;
	boolean animating = false;

	public PageSlideView(Context context,int messageId,int mode) {
		super(context);
		activity = (LittleThreeActivity) context;
		getHolder().addCallback(this);
		this.messageId = messageId;
		this.mode = mode;
		try {
			firstPage = pageBitmaps[0];
			InputStream in = activity.getAssets().open("button_back.png");
			buttonBitmap = BitmapFactory.decodeStream(in);
			in.close();
			buttonBitmap = BitmapUtil.scale(buttonBitmap, ScreenConfig.scale);
			in = activity.getAssets().open("button_back_press.png");
			buttonPressedBitmap = BitmapFactory.decodeStream(in);
			in.close();
			buttonPressedBitmap = BitmapUtil.scale(buttonPressedBitmap, ScreenConfig.scale);
			// The button sits a third of its height from the top; x uses integer division, so
			// width 90 gives 90/3*4 = 120 px from the right edge.
			button = new Button(buttonBitmap,ScreenConfig.screenWidth - buttonPressedBitmap.getWidth()/3 * 4,buttonPressedBitmap.getHeight()/3);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		offsetX = 0;
		running = true;
		pageIndex = 0;
		animThread = new RenderThread(this);
		animThread.start();
	}

	public void drawFrame() {
		Canvas canvas = null;
		try {
			canvas = getHolder().lockCanvas();
			// String literals are interned, so this locks the same object as
			// StaticBitmapView.drawFrame.
			synchronized ("") {
				canvas.drawRGB(240, 255, 255);
				if(mode == 1){
					for (int i = 0; i < pageBitmaps.length; i++) {
						canvas.drawBitmap(pageBitmaps[i],
								offsetX + i * pageBitmaps[i].getWidth(), 0, null);
					}
				}else if (mode == 2) {
					// Mode 2 reads the static background, which must be set before the surface is
					// drawn.
					canvas.drawBitmap(background,0,0, null);
				}
				button.draw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// No input is handled while a page animation thread runs.
		if(animating)return true;
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The button is armed only if the press starts on it.
			if (button.hitTest(x, y)){
				button.setEnabled(true);
				button.setImage(buttonPressedBitmap);
			}
			touching = true;
			downX = x;
			downY = y;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(button.isEnabled()){
				if(button.hitTest(x, y)){
					button.setImage(buttonPressedBitmap);
				}else{
					button.setImage(buttonBitmap);
				}
			}
			if (touching) {
				lastX = x;
				lastY = y;
				// Adds the drag to the current page's origin; e.g. pageIndex 2, width 480 and a
				// drag of -100 give offsetX -1060.
				offsetX = lastX - downX
						- pageIndex * PageSlideView.pageBitmaps[0].getWidth();
				dragDistance = lastX - downX;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// If the finger has come back by more than half of the drag before release, the drag
			// counts as zero.
			if (Math.abs(x - downX) < Math.abs(dragDistance) / 2) {
				dragDistance = 0;
			}
			// Fires only when the release is also on the armed button; it plays sound 1 and posts
			// messageId to the activity's handler.
			if (button.hitTest(x, y)){
				if(button.isEnabled()){
					button.setImage(buttonBitmap);
					LittleThreeActivity.soundPlayer.play(1);
					activity.uiHandler.sendEmptyMessage(messageId);
				}
			}
			// Disarmed on every release, so the next press must start on the button again.
			button.setEnabled(false);
			if (touching) {
				// A drag longer than a tenth of the page width, e.g. over 48 px on a 480 px page,
				// turns the page.
				if (Math.abs(dragDistance) > PageSlideView.pageBitmaps[0]
						.getWidth() / 10) {
					if (dragDistance < 0) {
						// Index 4 is the last of five pages, so a left drag there springs back
						// instead of turning.
						if (pageIndex == 4) {
							new ReturnFromLastPageThread(this).start();
						} else {
							new NextPageThread(this).start();
						}
					} else {
						if (pageIndex == 0) {
							new ReturnFromFirstPageThread(this).start();
						} else {
							new PreviousPageThread(this).start();
						}
					}
				} else {
					// A short drag springs back to the page it started from.
					if (dragDistance < 0) {
						new SnapBackLeftThread(this).start();
					} else {
						new SnapBackRightThread(this).start();
					}
				}
				touching = false;
			}
		}
		return true;
	}
}
