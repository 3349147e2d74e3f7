/*
 * Switches among the loading, menu, game and help screens with setContentView and records the
 * current one in viewState, which decides what the back key does. onCreate computes scale factors
 * into ScreenConfig, shows the loading screen, starts ActivityInitThread, then sets up sounds, the
 * SkillCounter and the purchase SDK. The menu and game views are built once and kept. The loading
 * and help screens are dropped when the menu appears, and the help screen is also dropped when the
 * game appears. Other classes reach shared objects through the public and static fields.
 */
package com.melbefen.littlethree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.garvonor.SkillCounter;
import com.board.view.AnimatedView;
import com.board.view.BoardView;
import com.board.view.PageSlideView;
import com.board.view.StaticBitmapView;
import com.raldeza.SoundPlayer;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class LittleThreeActivity extends Activity {

	public StaticBitmapView loadingScreen;

	public AnimatedView menuScreen;

	public BoardView gameScreen;

	public PageSlideView helpScreen;
	
	public SkillCounter skillCounter;

	ViewState viewState;

	public static SoundPlayer soundPlayer;

	public int sceneIndex = 1;

	public Handler uiHandler = new ActivityHandler(this);
	
	/**
	 * Static, so one Purchase reference is shared; each onCreate reassigns it from
	 * Purchase.getInstance.
	 */
	public static Purchase purchaseSdk = null;
	
	public String productId;
	
	/**
	 * Built with this activity during construction, before onCreate runs, as uiHandler is.
	 */
	public OnPurchaseListener purchaseListener = new BillingListener(this);

	public final void showMenu() {

		if (menuScreen == null) {

			menuScreen = new AnimatedView(this);

		}

		viewState = ViewState.MenuView;

		setContentView(menuScreen);

		loadingScreen = null;

		helpScreen = null;

	}

	public final void showGame(int helpType) {

		if (gameScreen == null) {

			gameScreen = new BoardView(this);

		}

		// helpType 1 turns the first-play help on, 2 turns it off, and any other value leaves
		// firstHelpActive unchanged.
		if (helpType == 1) {

			gameScreen.firstHelpActive = true;

		} else if (helpType == 2) {

			gameScreen.firstHelpActive = false;

		}

		viewState = ViewState.GameView;

		setContentView(gameScreen);

		helpScreen = null;

	}

	public final void showHelp(int messageId, int mode) {

		// A help screen still held is reused with its old messageId and mode. New arguments
		// only take effect after showMenu or showGame has cleared it.
		if (helpScreen == null) {

			helpScreen = new PageSlideView(this, messageId, mode);

		}

		viewState = ViewState.HelpView;

		setContentView(helpScreen);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ScreenConfig.screenWidth = dm.widthPixels;

		ScreenConfig.screenHeight = dm.heightPixels;

		// 计算放大倍数
		// 宽度比例不小于1时取XY比例中较大者，否则取较小者

		// 按照宽度占的比例
		ScreenConfig.scaleX = ScreenConfig.screenWidth / 640f;
		// 按照高度占的比例
		ScreenConfig.scaleY = ScreenConfig.screenHeight / 1139f;

		// The base layout is 640x1139. On 720x1280, scaleX is 1.125 and scaleY about 1.124, so
		// scale is 1.125. On 480x800, scaleX is 0.75 and scaleY about 0.702, so scale is 0.702.
		if (ScreenConfig.scaleX >= 1) {
			if (ScreenConfig.scaleX >= ScreenConfig.scaleY) {
				ScreenConfig.scale = ScreenConfig.scaleX;
			} else {
				ScreenConfig.scale = ScreenConfig.scaleY;

			}
		} else {
			if (ScreenConfig.scaleX <= ScreenConfig.scaleY) {
				ScreenConfig.scale = ScreenConfig.scaleX;
			} else {
				ScreenConfig.scale = ScreenConfig.scaleY;

			}
		}

		Log.i("print", ScreenConfig.screenWidth + ":" + ScreenConfig.screenHeight + ":"
				+ ScreenConfig.scaleX + ":" + ScreenConfig.scaleY + ":" + ScreenConfig.scale);

		viewState = ViewState.LoadingView;

		loadingScreen = new StaticBitmapView(this);

		// The thread starts before soundPlayer, skillCounter and purchaseSdk are assigned below,
		// and nothing here orders it after them.
		new ActivityInitThread(this).start();

		setContentView(loadingScreen);

		soundPlayer = new SoundPlayer();

		soundPlayer.loadSounds(getApplicationContext());
		
		skillCounter = new SkillCounter(this);			

		purchaseSdk = Purchase.getInstance();
		purchaseSdk.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
		// init gets the same listener that SkillCounter.orderProduct passes with each order.
		purchaseSdk.init(this, purchaseListener);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("keyCode:" + keyCode);
		// 处理BACK键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the menu and game states react to back; on the loading or help screen the key
			// does nothing here.
			switch (this.viewState) {
			case MenuView: {

				Dialog dialog = new AlertDialog.Builder(this).setTitle("提示!")
						.setMessage("是否退出游戏?").setPositiveButton(
								"确定",
								new ExitDialogListener(this)
										).setNegativeButton(
								"取消", new CancelDialogListener(this)
										).create();

				dialog.show();

			}

				break;

			case GameView: {

				// In scoreMode, leaving saves with true, resets the board to fresh starting tiles
				// and sets boardCleared on the menu. Otherwise it saves with false and keeps the
				// board. Both paths then send message 2 to uiHandler.
				if (gameScreen.scoreMode) {
					
					gameScreen.saveGame(true);

					// 清空Board
					BoardView.clearBoard(gameScreen.board);

					BoardView.spawnInitialTiles(gameScreen.board);

					gameScreen.rebuildTiles(gameScreen.tiles, gameScreen.board);

					gameScreen.noMovesLeft = true;

					gameScreen.floatingTexts.clear();

					menuScreen.boardCleared = true;

				} else {
					
					gameScreen.noMovesLeft = false;
					
					menuScreen.boardCleared = false;
					
					gameScreen.saveGame(false);

				}

				uiHandler.sendEmptyMessage(2);

			}

				break;
			}

		}

		// The key is never reported as consumed, whichever branch ran.
		return false;

	}

}
