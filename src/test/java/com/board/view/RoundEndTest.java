/*
 * Checks what happens once no move is left: the free replay, the paid replay, the scoring of a
 * finished round, the record rule, and how leaving the game keeps or restarts a board. gameOver
 * brings every test to the same point: the replay dialog showing over the no-move checkerboard.
 * Scoring texts and shuffles run on other threads, so asserts wait on those threads or on flags.
 */
package com.board.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.KeyEvent;

import com.melbefen.littlethree.Host;
import com.melbefen.littlethree.LittleThreeActivity;
import com.melbefen.littlethree.ScrollingText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RoundEndTest {
	@After
	public void stop() {
		Host.stop();
	}

	/** With no move left, a console tap drops the game-over text in; a tap shows the replay dialog. */
	private static void gameOver(BoardView game) {
		Games.setBoard(game, BoardTest.full());
		Games.tapConsole(game);
		assertTrue(game.showDialog);
		// BounceThread drops the text from two dialog heights above to one.
		Host.waitFor(() -> game.dialogOffset < 0 && game.dialogOffset >= -game.dialogBitmaps[1].getHeight() && !BoardView.touchLocked);
		// Once the drop has landed, any tap replaces the text with the replay dialog,
		// dialogBitmaps[1].
		Host.tap(game, 1, 1);
		Host.waitFor(() -> game.showPayDialog && !BoardView.touchLocked);
		assertSame(game.dialogBitmaps[1], game.dialogBitmap);
	}

	/**
	 * Flattens and sorts all 16 cells, so a shuffled board compares equal to its source whenever
	 * it holds the same values.
	 */
	private static int[] sorted(int[][] board) {
		return Arrays.stream(board).flatMapToInt(Arrays::stream).sorted().toArray();
	}

	@Test
	public void gameOverOffersFreeReplayThenPaidReplayThenScoresTheRound() {
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		gameOver(game);
		// The first Pay is the free replay. It shuffles the same values into a board that has a
		// move and stores isRePlayFree as false.
		Games.press(activity, game, game.payButton);
		Host.waitFor(() -> !game.useExtraThread.isAlive());
		assertArrayEquals(sorted(BoardTest.full()), sorted(game.board));
		game.computeMoves();
		assertFalse(game.noMovesLeft);
		assertFalse(Games.settings().getBoolean("isRePlayFree", true));

		gameOver(game);
		// The next game over takes the paid path: Pay sends the replay order and closes the
		// dialog, and no replay is stored.
		Games.press(activity, game, game.payButton);
		assertEquals("YOUR_PAYCODE_REPLAY", activity.productId);
		assertFalse(game.showDialog);
		assertEquals(0, Games.settings().getInt("skill4Num", 0));

		gameOver(game);
		// Cancel scores the round: eight 6s at 4 each total 32, which is a new record over an
		// empty store.
		Games.press(activity, game, game.cancelButton);
		assertTrue(game.scoreMode && game.scoreVisible && game.newRecord);
		// eight 6s score 4 each
		assertEquals(8, game.floatingTexts.size());
		// The "+n" texts rise on their own threads after the tap has returned.
		assertFalse(((ScrollingText) game.floatingTexts.get(7)).finished);
		Host.waitFor(() -> ((ScrollingText) game.floatingTexts.get(7)).finished);
		assertEquals(32L, Games.settings().getLong("highestScore", 0));
		// The stored best board begins with the checkerboard's first row, 3;6;3;6;, so the values
		// are kept as semicolon-separated text.
		assertTrue(Games.settings().getString("highestData", "").startsWith("3;6;3;6;"));
		// The effect is added some time after scoring, so the test waits for at least one.
		Host.waitFor(() -> game.effects.size() > 0);
	}

	@Test
	public void leavingAnEndedRoundStartsAFreshOneAndABoardInProgressIsKept() {
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		gameOver(game);
		Games.press(activity, game, game.cancelButton);
		// The board takes no touch while the "+n" texts rise.
		Host.waitFor(() -> game.floatingTexts.stream().allMatch(text -> ((ScrollingText) text).finished));
		Games.settle();
		// Back after an ended round stores theLastIsEnd as true. Play then starts a fresh round
		// with scoreMode off.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle(activity);
		assertSame(activity.menuScreen, Host.shown);
		assertTrue(Games.settings().getBoolean("theLastIsEnd", false));

		Games.press(activity, activity.menuScreen, activity.menuScreen.buttons[0]);
		assertFalse(game.scoreMode);
		int[][] board = new int[4][4];
		board[0][0] = 3;
		board[0][1] = 3;
		Games.setBoard(game, board);
		Games.swipe(game, 2);
		assertEquals(6, game.board[0][3]);

		// Leaving through the menu button after a move stores theLastIsEnd as false. After
		// Host.stop, a fresh launch restores the same board.
		Games.press(activity, game, game.menuButton);
		assertFalse(Games.settings().getBoolean("theLastIsEnd", true));
		int[][] saved = new int[4][4];
		BoardView.copyBoard(saved, game.board);
		Host.stop();
		BoardView next = Games.play(true);
		assertArrayEquals(saved, next.board);
	}

	@Test
	public void aTieKeepsTheStoredBestAndAHigherTotalReplacesIt() {
		// The asserts imply that a 12 scores 16, a 6 scores 4 and a 3 scores 0. The first board
		// totals 16 + 4 + 4 = 24, a tie with the stored 24, so there is no record. Changing [2][2]
		// to 12 gives 16 + 4 + 16 = 36, which replaces the best.
		Games.settings().edit().putLong("highestScore", 24).commit();
		BoardView game = Games.play(true);
		int[][] board = new int[4][4];
		board[0][0] = 12;
		board[1][1] = 6;
		board[2][2] = 6;
		board[3][3] = 3;
		Games.setBoard(game, board);
		game.finishGame();
		assertFalse(game.newRecord);
		// the 3 scores nothing and floats no text
		assertEquals(3, game.floatingTexts.size());
		board[2][2] = 12;
		Games.setBoard(game, board);
		game.finishGame();
		assertTrue(game.newRecord);
		assertEquals(36L, Games.settings().getLong("highestScore", 0));
	}

	@Test
	public void shuffleLeavesAMoveAndSpendsAReplay() {
		BoardView game = Games.play(true);
		Games.setBoard(game, BoardTest.full());
		game.noMovesLeft = true;
		game.extraCount = 1;
		// Calls ShuffleThread's run directly on the test thread, with an empty list and an 8x2
		// point array, so no wait is needed. With extraCount 1, it leaves a move, keeps the values
		// and stores skill4Num as 0.
		new ShuffleThread(game, new ArrayList(), new Point[8][2]).run();
		assertFalse(game.noMovesLeft);
		assertArrayEquals(sorted(BoardTest.full()), sorted(game.board));
		assertEquals(0, Games.settings().getInt("skill4Num", 1));
	}
}
