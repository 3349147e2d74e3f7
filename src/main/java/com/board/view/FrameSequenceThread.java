package com.board.view;

final class FrameSequenceThread extends Thread {
    final BoardView game;

    FrameSequenceThread(BoardView view) {
        this.game = view;
    }

    @Override
    public final void run() {
        BoardView.touchLocked = true;

        // Iterate through the zooming frames
        for (int i = 0; i < game.zoomDialogBackgrounds.length; i++) {
            // Each zooming help page is shown for 50 ms with touch locked.
            game.helpPageThree = game.zoomHelpPages[i];
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The zooming pages are dropped after one play, and the last help page stays shown.
        game.zoomHelpPages = null;
        game.helpPageThree = game.helpPages[3];
        BoardView.touchLocked = false;
    }
}
