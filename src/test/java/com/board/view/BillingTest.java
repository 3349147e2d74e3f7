/*
 * Checks purchases started from the game screen. While the purchase instance reports NOT_PAID, an
 * order only records its product id on the activity and grants nothing. ORDER_OK grants skill
 * charges, and AUTH_OK on a replay order runs the shuffle. The @After step sets the code back to
 * NOT_PAID before Host.stop, so a paid code set here does not carry into later tests.
 */
package com.board.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melbefen.littlethree.Host;
import com.melbefen.littlethree.LittleThreeActivity;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	@After
	public void stop() {
		Purchase.getInstance().setOrderCode(Purchase.NOT_PAID);
		Host.stop();
	}

	/**
	 * Reads the four stored charge counts, with -1 as the fallback, so keys never written read as
	 * -1.
	 */
	private static int[] counts() {
		String[] keys = { "skill1Num", "skill2Num", "skill3Num", "skill4Num" };
		int[] counts = new int[4];
		for (int i = 0; i < 4; i++) {
			counts[i] = Games.settings().getInt(keys[i], -1);
		}
		return counts;
	}

	@Test
	public void ordersAreRefusedUnlessPaidAndAPaidOrderGrantsItsProduct() {
		BoardView game = Games.play(true);
		LittleThreeActivity activity = (LittleThreeActivity) game.getContext();
		String[] products = { "YOUR_PAYCODE_SKILL1", "YOUR_PAYCODE_SKILL2", "YOUR_PAYCODE_SKILL3" };
		for (String product : products) {
			game.skillCounter.orderProduct(product);
			assertEquals(product, activity.productId);
		}
		// Refused: nothing is granted.
		assertArrayEquals(new int[] { -1, -1, -1, -1 }, counts());

		Purchase.getInstance().setOrderCode(Purchase.ORDER_OK);
		for (String product : products) {
			game.skillCounter.orderProduct(product);
		}
		// Each paid order leaves its skill at 7 stored charges, and skill1Count matches the first
		// count.
		assertEquals(7, counts()[0]);
		assertEquals(7, counts()[1]);
		assertEquals(7, counts()[2]);
		assertEquals(7, game.skill1Count);

		// A paid replay grants one, which the shuffle then spends on a board with no move.
		Games.setBoard(game, BoardTest.full());
		game.noMovesLeft = true;
		Purchase.getInstance().setOrderCode(Purchase.AUTH_OK);
		game.skillCounter.orderProduct("YOUR_PAYCODE_REPLAY");
		// The replay grant is spent by a shuffle on useExtraThread. Waiting for that thread to end
		// keeps the asserts from racing it; afterwards the stored replay count is back at 0.
		Host.waitFor(() -> !game.useExtraThread.isAlive());
		assertFalse(game.noMovesLeft);
		assertEquals(0, counts()[3]);
	}
}
