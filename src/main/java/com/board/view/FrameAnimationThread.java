package com.board.view;

final class FrameAnimationThread extends Thread {
    final BoardView game;

    FrameAnimationThread(BoardView view) {
        this.game = view;
    }

    @Override
    public final void run() {
        // Touch stays locked and the pay dialog hidden while the zooming frames play, 50 ms each,
        // e.g. 10 frames take 500 ms.
        game.dialogOffset = 0;
        BoardView.touchLocked = true;
        game.showPayDialog = false;
        for (int i = 0; i < game.zoomDialogBackgrounds.length; i++) {
            game.dialogBitmap = game.zoomDialogBackgrounds[i];
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Always ends on dialogBitmaps[1] with the dialog shown and touch released.
        game.dialogBitmap = game.dialogBitmaps[1];
        BoardView.touchLocked = false;
        game.showPayDialog = true;
    }
}
