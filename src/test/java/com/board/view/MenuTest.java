/*
 * Checks the menu end to end: page dragging with a bounce-back at either end, the sound toggle,
 * Play with and without the first help, the Help and About pages, and the back key's exit dialog.
 * Tests read AnimatedView fields such as pageIndex, scrollX and soundOn directly. soundOn is
 * static, so the @After step sets it back to true before Host.stop, keeping a test that silences
 * sound from muting the tests after it.
 */
package com.board.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.melbefen.littlethree.Host;
import com.melbefen.littlethree.LittleThreeActivity;
import com.melbefen.littlethree.R;
import com.melbefen.littlethree.ScreenConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@After
	public void stop() {
		AnimatedView.soundOn = true;
		Host.stop();
	}

	/**
	 * Drags across mid-height, then waits until no thread is scrolling, pageIndex equals page and
	 * scrollX is within 1 px of pageOffset - page * screenWidth. Example: on a 640 px screen, page
	 * 2 with offset 0 waits for scrollX near -1280.
	 */
	private static void drag(AnimatedView menu, float distance, int page, float pageOffset) {
		float y = ScreenConfig.screenHeight / 2.0F;
		Host.drag(menu, 100, y, 100 + distance, y);
		float target = pageOffset - page * ScreenConfig.screenWidth;
		Host.waitFor(() -> !menu.scrolling && menu.pageIndex == page && Math.abs(menu.scrollX - target) <= 1);
	}

	@Test
	public void dragTurnsPagesAndComesBackAtEitherEnd() {
		AnimatedView menu = Host.launch().menuScreen;
		// showIndex defaults to 3: the cards 1, 2, 3 and 6.
		assertEquals(4, menu.pageCount);
		// A fifth of the width passes the one-tenth threshold and turns a page, while a twentieth
		// stays under it and springs back. So both drags on page 0 end at 0, three long left drags
		// reach page 3, two more left drags stay at 3, and a long right drag returns to 2.
		float far = ScreenConfig.screenWidth / 5.0F;
		drag(menu, far, 0, 0);
		drag(menu, ScreenConfig.screenWidth / 20.0F, 0, 0);
		for (int page = 1; page < 4; page++) {
			drag(menu, -far, page, 0);
		}
		drag(menu, -far, 3, 0);
		drag(menu, -ScreenConfig.screenWidth / 20.0F, 3, 0);
		drag(menu, far, 2, 0);
	}

	@Test
	public void soundButtonSilencesAndRestoresSound() throws Exception {
		LittleThreeActivity activity = Host.launch();
		AnimatedView menu = activity.menuScreen;
		ShadowSoundPool sounds = Host.sounds();
		// Sound flips the static soundOn. While it is false, playing sound 3 must not reach the
		// move resource in the pool; after a second press it must.
		Games.press(activity, menu, menu.buttons[3]);
		assertFalse(AnimatedView.soundOn);
		sounds.clearPlayed();
		LittleThreeActivity.soundPlayer.play(3);
		assertFalse(sounds.wasResourcePlayed(R.raw.move));
		Games.press(activity, menu, menu.buttons[3]);
		assertTrue(AnimatedView.soundOn);
		LittleThreeActivity.soundPlayer.play(3);
		assertTrue(sounds.wasResourcePlayed(R.raw.move));
	}

	@Test
	public void playShowsFirstHelpUntilHelpSeen() {
		BoardView game = Games.play(false);
		assertTrue(game.firstHelpActive);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		// Back from the game returns to the menu. Once isShowed is set true, Play shows the same
		// game view with the first help off.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle(activity);
		assertSame(activity.menuScreen, Host.shown);
		Games.settings().edit().putBoolean("isShowed", true).commit();
		Games.press(activity, activity.menuScreen, activity.menuScreen.buttons[0]);
		assertSame(game, Host.shown);
		assertFalse(game.firstHelpActive);
	}

	@Test
	public void helpAndAboutShowTheirPagesAndBackToMenu() {
		LittleThreeActivity activity = Host.launch();
		AnimatedView menu = activity.menuScreen;
		for (int mode = 1; mode <= 2; mode++) {
			Games.press(activity, menu, menu.buttons[mode]);
			PageSlideView pages = activity.helpScreen;
			assertSame(pages, Host.shown);
			assertEquals(mode, pages.mode);
			Games.press(activity, pages, pages.button);
			assertSame(menu, Host.shown);
		}
	}

	@Test
	public void backOnMenuAsksToExitAndOkSavesAndExits() {
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		// The menu button leaves the game for the menu, where back raises a dialog. Its negative
		// button dismisses the dialog and the menu stays shown.
		Games.press(activity, game, game.menuButton);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle(activity);
		assertSame(activity.menuScreen, Host.shown);

		// Clearing the settings first means the later asserts can pass only if OK itself writes
		// theLastIsEnd and data.
		Games.settings().edit().clear().commit();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		int[] exitStatus = { -1 };
		// OK ends in System.exit, so a temporary SecurityManager records the exit status and
		// throws to stop the exit, while allowing every other permission. The finally block puts
		// the old manager back even when the click throws.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.idle(activity);
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		assertEquals(0, exitStatus[0]);
		assertFalse(Games.settings().getBoolean("theLastIsEnd", true));
		assertTrue(Games.settings().contains("data"));
	}
}
