package com.board.view;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbefen.littlethree.Button;
import com.melbefen.littlethree.Host;
import com.melbefen.littlethree.LittleThreeActivity;
import com.melbefen.littlethree.ScreenConfig;

import org.robolectric.RuntimeEnvironment;

/** Drives the game's own views by touch, as a player would. */
final class Games {
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("loggg12", Context.MODE_PRIVATE);
	}

	static void press(LittleThreeActivity activity, android.view.View view, Button button) {
		Host.tap(view, button.getLeft() + button.getWidth() / 2, button.getTop() + button.getHeight() / 2);
		Host.idle(activity);
	}

	/** Launches the game and presses Play on the menu; with helpSeen the first help is off. */
	static BoardView play(boolean helpSeen) {
		settings().edit().putBoolean("isShowed", helpSeen).commit();
		LittleThreeActivity activity = Host.launch();
		press(activity, activity.menuScreen, activity.menuScreen.buttons[0]);
		assertSame(activity.gameScreen, Host.shown);
		return activity.gameScreen;
	}

	static void setBoard(BoardView game, int[][] board) {
		BoardView.copyBoard(game.board, board);
		game.rebuildTiles(game.tiles, game.board);
	}

	static void settle() {
		Host.waitFor(() -> !BoardView.isMoving && !BoardView.touchLocked);
	}

	/** A 100 px swipe from the middle of the console: 0 up, 1 down, 2 right, 3 left. */
	static void swipe(BoardView game, int direction) {
		float x = ScreenConfig.screenWidth / 2.0F;
		float y = ScreenConfig.consoleY + ScreenConfig.consoleHeight / 2.0F;
		float[][] steps = { { 0, -100 }, { 0, 100 }, { 100, 0 }, { -100, 0 } };
		Host.drag(game, x, y, x + steps[direction][0], y + steps[direction][1]);
		settle();
	}

	/** A tap on the console, which ends a swipe's turn: it looks for moves left. */
	static void tapConsole(BoardView game) {
		Host.tap(game, ScreenConfig.screenWidth / 2.0F, ScreenConfig.consoleY + 5);
		settle();
	}

	static void tapTile(BoardView game, int row, int column) {
		com.melbefen.littlethree.Tile tile = game.tiles[row][column];
		float size = game.tileBitmaps[14].getWidth();
		Host.tap(game, tile.getDrawX() + size / 2, tile.getDrawY() + game.tileBitmaps[14].getHeight() / 2.0F);
	}
}
