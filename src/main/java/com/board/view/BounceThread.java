/*
 * Runs a dialog slide on its own thread, with touch locked until the slide ends and the pay dialog
 * hidden throughout.
 */
package com.board.view;

final class BounceThread extends Thread {
    final BoardView game;

    BounceThread(BoardView view) {
        this.game = view;
    }

    @Override
    public final void run() {
        BoardView.touchLocked = true;
        game.dialogBitmap = game.dialogBitmaps[0];
        game.showPayDialog = false;
        game.dialogOffset = game.dialogBitmaps[1].getHeight() * -2;
        // The offset climbs by 2 from -2h to -h, where h is the second bitmap's height; e.g. h =
        // 100 gives 50 steps of about 1 ms each.
        while (game.dialogOffset < game.dialogBitmaps[1].getHeight() * -1) {
            game.dialogOffset += 2;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        BoardView.touchLocked = false;
    }
}
