package com.board.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvonor.BitmapUtil;
import com.melbefen.littlethree.Button;
import com.melbefen.littlethree.LittleThreeActivity;
import com.melbefen.littlethree.ScreenConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * The menu: a strip of tile-card pages, one screen width each and dragged like PageSlideView's
 * pages, under fixed Play, Help, About and Sound buttons.
 */
public final class AnimatedView extends SurfaceView implements
		SurfaceHolder.Callback {
	/**
	 * SoundPlayer plays only while this is true.
	 */
	public static boolean soundOn = true;
	public boolean boardCleared = false;
	boolean running = true;
	LittleThreeActivity activity;
	Bitmap title;
	/**
	 * box1 to box14; the pages show cards 0 up to the stored showIndex.
	 */
	Bitmap[] cards = new Bitmap[14];
	int pageCount = 1;
	boolean scrolling = false;
	float scrollDistance = 0;
	float scrollX = 0;
	/**
	 * The page shown: the next-page thread counts it up and the previous-page thread down.
	 */
	int pageIndex = 0;
	boolean touching = false;
	float downX;
	Button[] buttons = new Button[4];
	Bitmap[] buttonBitmaps = new Bitmap[4];
	Bitmap[] buttonPressedBitmaps = new Bitmap[4];
	Bitmap soundOffBitmap;

	public AnimatedView(Context context) {
		super(context);
		activity = (LittleThreeActivity) context;
		getHolder().addCallback(this);
		try {
			// Built while the loading screen shows, so its picture comes first.
			activity.loadingScreen.bitmap = load("loading.png");
			// The help pages and the static page that PageSlideView shows.
			for (int i = 0; i < PageSlideView.pageBitmaps.length; i++) {
				PageSlideView.pageBitmaps[i] = load("ui_help" + (i + 1) + ".png");
			}
			PageSlideView.background = load("about.png");
			title = load("menu_title.png");
			for (int i = 0; i < cards.length; i++) {
				cards[i] = load("box" + (i + 1) + ".png");
			}
			String[] names = { "button_play", "button_help", "button_about", "button_sound_on" };
			for (int i = 0; i < names.length; i++) {
				buttonBitmaps[i] = load(names[i] + ".png");
			}
			for (int i = 0; i < 3; i++) {
				buttonPressedBitmaps[i] = load(names[i] + "_press.png");
			}
			buttonPressedBitmaps[3] = load("button_sound_press.png");
			soundOffBitmap = load("button_sound_off.png");
			// Play is centred below the cards; Help, About and Sound share a row under it.
			buttons[0] = new Button(buttonBitmaps[0], (ScreenConfig.screenWidth - buttonBitmaps[0].getWidth()) / 2, ScreenConfig.screenHeight * 0.68F);
			for (int i = 1; i < 4; i++) {
				buttons[i] = new Button(buttonBitmaps[i], ScreenConfig.screenWidth * i / 4 - buttonBitmaps[i].getWidth() / 2, ScreenConfig.screenHeight * 0.82F);
			}
			if (!soundOn) {
				buttons[3].setImage(soundOffBitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Bitmap load(String name) throws IOException {
		try (InputStream in = activity.getAssets().open(name)) {
			return BitmapUtil.scale(BitmapFactory.decodeStream(in), ScreenConfig.scale);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// One page per card reached so far: showIndex is the index of the highest tile, and its
		// default 3 is the 6.
		pageCount = Math.min(cards.length, activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE).getInt("showIndex", 3) + 1);
		scrollX = 0;
		pageIndex = 0;
		running = true;
		new AnimatedRenderThread(this).start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

	public void drawFrame() {
		Canvas canvas = null;
		try {
			canvas = getHolder().lockCanvas();
			// The shared "" lock, as in PageSlideView and BoardView.
			synchronized ("") {
				canvas.drawRGB(250, 235, 200);
				canvas.drawBitmap(title, 0, 0, null);
				for (int i = 0; i < pageCount; i++) {
					canvas.drawBitmap(cards[i], scrollX + i * ScreenConfig.screenWidth
							+ (ScreenConfig.screenWidth - cards[i].getWidth()) / 2,
							(ScreenConfig.screenHeight - cards[i].getHeight()) / 2, null);
				}
				for (int i = 0; i < buttons.length; i++) {
					buttons[i].draw(canvas);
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

	public boolean onTouchEvent(MotionEvent event) {
		// Touches are swallowed while a page thread moves the strip.
		if (scrolling) return true;
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i].hitTest(x, y)) {
					buttons[i].setEnabled(true);
					buttons[i].setImage(buttonPressedBitmaps[i]);
				}
			}
			touching = true;
			downX = x;
			scrollDistance = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (touching) {
				scrollDistance = x - downX;
				scrollX = scrollDistance - pageIndex * ScreenConfig.screenWidth;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i].hitTest(x, y) && buttons[i].isEnabled()) {
					LittleThreeActivity.soundPlayer.play(1);
					press(i);
				}
				buttons[i].setEnabled(false);
				buttons[i].setImage(i == 3 && !soundOn ? soundOffBitmap : buttonBitmaps[i]);
			}
			if (touching) {
				// Turning the page needs a drag of more than a tenth of the width.
				if (Math.abs(scrollDistance) > ScreenConfig.screenWidth / 10) {
					if (scrollDistance < 0) {
						if (pageIndex == pageCount - 1) {
							new ScrollForwardThread(this).start();
						} else {
							new AnimatedAdvanceThread(this).start();
						}
					} else {
						if (pageIndex == 0) {
							new ScrollBackwardOnceThread(this).start();
						} else {
							new ScrollToTargetThread(this).start();
						}
					}
				} else {
					if (scrollDistance < 0) {
						new AnimatedSlideRightThread(this).start();
					} else {
						new ScrollBackwardThread(this).start();
					}
				}
				touching = false;
			}
		}
		return true;
	}

	/**
	 * Play shows the game, with the first help on until the help has been seen; Help shows the
	 * help pages and About the static page, each backing to the menu; Sound turns all sound off
	 * or on.
	 */
	private void press(int index) {
		Message message = activity.uiHandler.obtainMessage();
		SharedPreferences settings = activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);
		switch (index) {
		case 0:
			message.what = 1;
			message.arg1 = settings.getBoolean("isShowed", false) ? 2 : 1;
			break;
		case 1:
		case 2:
			message.what = 3;
			message.arg1 = 2;
			message.arg2 = index;
			break;
		default:
			soundOn = !soundOn;
			return;
		}
		activity.uiHandler.sendMessage(message);
	}
}
