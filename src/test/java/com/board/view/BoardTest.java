/*
 * Drives BoardView through the Games and Host helpers to check the rules end to end: swipes
 * merging toward an edge, the max-tile effect, the first and second help, the bomb and swap
 * skills, the help button, move detection, the top-tile cap and save and restore. Games.setBoard
 * copies a layout in and rebuilds the tiles, so each test fixes its own board rather than relying
 * on random tiles. Moves and effects finish on their own threads, so most asserts come after
 * Host.waitFor or Games.settle.
 */
package com.board.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.melbefen.littlethree.Host;
import com.melbefen.littlethree.LittleThreeActivity;
import com.melbefen.littlethree.R;
import com.melbefen.littlethree.Tile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	@After
	public void stop() {
		Host.stop();
	}

	/**
	 * Builds a 4x4 board from (row, column, value) triples, leaving other cells 0, which counts as
	 * empty. Example: board(1, 0, 3, 2, 0, 3) puts a 3 at [1][0] and another at [2][0].
	 */
	private static int[][] board(int... cells) {
		int[][] board = new int[4][4];
		for (int i = 0; i < cells.length; i += 3) {
			board[cells[i]][cells[i + 1]] = cells[i + 2];
		}
		return board;
	}

	/**
	 * Counts the cells above 0.
	 */
	private static int count(int[][] board) {
		int count = 0;
		for (int[] row : board) {
			for (int value : row) {
				count += value > 0 ? 1 : 0;
			}
		}
		return count;
	}

	/** No two neighbours equal: no move left. */
	static int[][] full() {
		// An even i + j gets 3 and an odd one gets 6, so [0][0] holds 3 and [1][2] holds 6.
		// BillingTest and RoundEndTest reuse this checkerboard as a board in which the game is
		// over.
		int[][] board = new int[4][4];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				board[i][j] = (i + j) % 2 == 0 ? 3 : 6;
			}
		}
		return board;
	}

	@Test
	public void swipesMergeTowardEachEdgeAndBringTheNextTileInBehind() {
		BoardView game = Games.play(true);
		// up, down, right, left: the merged cell, and the line the next tile enters on
		int[][] merged = { { 0, 0 }, { 3, 0 }, { 0, 3 }, { 0, 0 } };
		// For directions 0 and 1 the two 3s sit in column 0 at rows 1 and 2; for 2 and 3 they sit
		// in row 0 at columns 1 and 2. Either way they merge into one 6 at the edge cell listed in
		// merged, and the swipe adds exactly one new tile, so two cells are filled.
		for (int direction = 0; direction < 4; direction++) {
			Games.setBoard(game, direction < 2 ? board(1, 0, 3, 2, 0, 3) : board(0, 1, 3, 0, 2, 3));
			Games.swipe(game, direction);
			assertEquals(6, game.board[merged[direction][0]][merged[direction][1]]);
			assertEquals(2, count(game.board));
			int edge = direction == 0 || direction == 2 ? 3 : 0;
			edge = 3 - edge;
			int entered = 0;
			for (int k = 0; k < 4; k++) {
				// The new tile is looked for on the line opposite the swipe: row 3 after up, row 0
				// after down, column 0 after right and column 3 after left. Exactly one 3 or 6
				// must be there.
				int value = direction < 2 ? game.board[direction == 0 ? 3 : 0][k] : game.board[k][direction == 2 ? 0 : 3];
				entered += value == 3 || value == 6 ? 1 : 0;
			}
			assertEquals(1, entered);
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					// After the move, the value array and the tile objects must agree in every
					// cell.
					assertEquals(game.board[i][j], game.tiles[i][j].getValue());
				}
			}
		}
		// 40 px or less is no swipe.
		int[][] before = board(1, 0, 3, 2, 0, 3);
		Games.setBoard(game, before);
		// This drag covers 35 px, from consoleY + 20 to consoleY + 55, so the board must come back
		// unchanged.
		com.melbefen.littlethree.Host.drag(game, 100, com.melbefen.littlethree.ScreenConfig.consoleY + 20, 100, com.melbefen.littlethree.ScreenConfig.consoleY + 55);
		Games.settle();
		assertArrayEquals(before, game.board);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newMaxTileShowsMaxImageShakesAndPraises() throws Exception {
		BoardView game = Games.play(true);
		ShadowSoundPool sounds = Host.sounds();
		sounds.clearPlayed();
		// Two 6s in row 0 and a 3 at [3][3]. The right swipe merges the 6s into a 12 at [0][3],
		// the highest tile on the board.
		Games.setBoard(game, board(0, 0, 6, 0, 1, 6, 3, 3, 3));
		Games.swipe(game, 2);
		Tile max = game.tiles[0][3];
		assertEquals(12, max.getValue());
		boolean shook = false;
		// The shake is animated, so the test polls up to 60 times, 5 ms apart, for the moment the
		// offset reads -10; a single read could miss it.
		for (int i = 0; i < 60 && !shook; i++) {
			shook = max.getOffsetY() == -10;
			Host.pause(5);
		}
		assertTrue(shook);
		// Any of the four praise sounds passes, since the test does not fix which one plays.
		assertTrue(sounds.wasResourcePlayed(R.raw.praise_1) || sounds.wasResourcePlayed(R.raw.praise_2)
				|| sounds.wasResourcePlayed(R.raw.praise_3) || sounds.wasResourcePlayed(R.raw.praise_4));
		// The half-second pause lets a frame showing the max image reach bufferBitmap before its
		// pixels are read.
		Host.pause(500);
		// The max image is gold; a 3 keeps its own.
		assertEquals(Color.rgb(255, 200, 0), pixel(game, max));
		assertNotEquals(Color.rgb(255, 200, 0), pixel(game, game.tiles[3][3]));
	}

	/**
	 * Reads the buffer a quarter of the way into the tile image while holding the same "" lock
	 * that drawing takes. OR-ing in 0xFF000000 forces full alpha, so the compare with Color.rgb
	 * ignores transparency.
	 */
	private static int pixel(BoardView game, Tile tile) {
		synchronized ("") {
			return game.bufferBitmap.getPixel((int) (tile.getDrawX() + game.tileBitmaps[14].getWidth() * 0.25F),
					(int) (tile.getDrawY() + game.tileBitmaps[14].getHeight() * 0.25F)) | 0xFF000000;
		}
	}

	@Test
	public void firstHelpTakesTwoTapsAndSecondHelpShowsAtTwelveTiles() {
		// With isShowed false the first help is on. The first tap turns to its second page and the
		// second tap closes it.
		BoardView game = Games.play(false);
		Host.tap(game, 10, 10);
		assertSame(game.helpPages[1], game.helpPageOne);
		assertTrue(game.firstHelpActive);
		Host.tap(game, 10, 10);
		assertFalse(game.firstHelpActive);

		// Clearing row 3 of the checkerboard leaves twelve tiles. The console tap that ends the
		// turn then finds that count and shows the second help.
		int[][] twelve = full();
		twelve[3] = new int[4];
		Games.setBoard(game, twelve);
		Games.tapConsole(game);
		assertTrue(game.showHelpSecond);
		// Waits for the zoom to finish and touch to unlock. Three taps then page through and close
		// the second help, which stores isShowed as true.
		Host.waitFor(() -> game.zoomHelpPages == null && !BoardView.touchLocked);
		for (int i = 0; i < 3; i++) {
			Host.tap(game, 10, 10);
		}
		assertFalse(game.showHelpSecond);
		assertTrue(Games.settings().getBoolean("isShowed", false));
	}

	@Test
	public void bombClearsATileAndSpendsAChargeThenPromptsToBuy() {
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		// A 3 at [1][1] and a 6 at [2][2]. The loop bombs [2][2] while charges is 1 and [1][1]
		// while it is 0, so the stored count drops to 1 and then to 0.
		Games.setBoard(game, board(1, 1, 3, 2, 2, 6));
		for (int charges = 1; charges >= 0; charges--) {
			Games.press(activity, game, game.skill1Button);
			assertTrue(game.skill1Active);
			Games.tapTile(game, charges + 1, charges + 1);
			assertEquals(0, game.board[charges + 1][charges + 1]);
			int left = charges;
			// The stored count and the tile object change after the tap returns, so the test waits
			// for both. left copies charges because the lambda needs an effectively final value.
			Host.waitFor(() -> Games.settings().getInt("skill1Num", 2) == left && game.tiles[left + 1][left + 1].getValue() == 0);
			Games.settle();
		}
		// With no charge left, the bomb sets pendingPayType to 2 instead of arming. Pay sends the
		// first skill's order and clears it, Cancel clears it without an order, and the stored
		// count stays 0.
		Games.press(activity, game, game.skill1Button);
		assertEquals(2, game.pendingPayType);
		Games.press(activity, game, game.payButton);
		assertEquals("YOUR_PAYCODE_SKILL1", activity.productId);
		assertEquals(0, game.pendingPayType);
		assertEquals(0, Games.settings().getInt("skill1Num", 2));
		Games.press(activity, game, game.skill1Button);
		Games.press(activity, game, game.cancelButton);
		assertEquals(0, game.pendingPayType);
		// A count with a 9 in it draws its digit.
		Games.settings().edit().putInt("skill1Num", 9).commit();
		// updateCounters rereads the stored counts into hudTexts; drawing onto a 10x10 bitmap only
		// has to not throw.
		game.updateCounters();
		game.hudTexts[0].draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void swapExchangesTwoTilesAndSpendsACharge() {
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		Games.setBoard(game, board(0, 0, 3, 0, 1, 6));
		Games.press(activity, game, game.skill2Button);
		// Tapping the same tile twice cancels the swap: skill2 is off again and [0][0] still holds
		// 3.
		Games.tapTile(game, 0, 0);
		Games.tapTile(game, 0, 0);
		assertFalse(game.skill2Active);
		assertEquals(3, game.board[0][0]);
		// Only the completed swap, between two different tiles, spends a charge, leaving 1 stored.
		Games.press(activity, game, game.skill2Button);
		Games.tapTile(game, 0, 0);
		Games.tapTile(game, 0, 1);
		assertEquals(6, game.board[0][0]);
		assertEquals(3, game.board[0][1]);
		assertEquals(1, Games.settings().getInt("skill2Num", 2));
	}

	@Test
	public void helpButtonShowsHelpPagesWhoseBackReturnsToGame() {
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		// The game's help button opens helpScreen in mode 1, the same mode as the menu's Help.
		// Here its button returns to the game, not the menu.
		Games.press(activity, game, game.helpButton);
		PageSlideView pages = activity.helpScreen;
		assertSame(pages, Host.shown);
		assertEquals(1, pages.mode);
		Games.press(activity, pages, pages.button);
		assertSame(game, Host.shown);
	}

	@Test
	public void computeMovesFindsNoMoveOnlyWithoutEqualOrOneTwoNeighbours() {
		BoardView game = Games.play(true);
		// The checkerboard has no move, and two 1s side by side still leave none. A 1 beside a 2
		// gives a move, and so does a 6 at [3][3], which then neighbours the 6s at [2][3] and
		// [3][2].
		int[][] board = full();
		Games.setBoard(game, board);
		game.computeMoves();
		assertTrue(game.noMovesLeft);
		board[0][0] = 1;
		board[0][1] = 1;
		Games.setBoard(game, board);
		game.computeMoves();
		assertTrue(game.noMovesLeft);
		board[0][1] = 2;
		Games.setBoard(game, board);
		game.computeMoves();
		assertFalse(game.noMovesLeft);
		board = full();
		board[3][3] = 6;
		Games.setBoard(game, board);
		game.computeMoves();
		assertFalse(game.noMovesLeft);
	}

	@Test
	public void checkPerfectCapsATileAboveTheTopAndEndsTheGame() {
		BoardView game = Games.play(true);
		// A lone 6144 is not perfect. A 12288 at [1][1] makes checkPerfect return true, write 6144
		// back into that cell and end the round as won, with the score shown.
		Games.setBoard(game, board(0, 0, 6144));
		assertFalse(BoardView.checkPerfect(game));
		game.board[1][1] = 12288;
		assertTrue(BoardView.checkPerfect(game));
		assertEquals(6144, game.board[1][1]);
		assertTrue(game.won && game.noMovesLeft && game.scoreVisible);
	}

	@Test
	public void savedBoardInProgressIsRestoredAndAnEndedOneIsNot() {
		// Saving with false stores a game in progress, and a new BoardView on the same activity
		// reloads that exact board. Saving with true marks the board ended, and a new view starts
		// a fresh board of two tiles instead.
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		int[][] board = board(0, 0, 3, 1, 2, 48, 3, 3, 6);
		Games.setBoard(game, board);
		game.saveGame(false);
		assertArrayEquals(board, new BoardView(activity).board);
		game.saveGame(true);
		assertEquals(2, count(new BoardView(activity).board));
	}
}
