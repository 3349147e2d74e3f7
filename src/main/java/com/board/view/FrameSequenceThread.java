package com.board.view;

final class FrameSequenceThread extends Thread {
    final BoardView game;

    FrameSequenceThread(BoardView view) {
        this.game = view;
    }

    @Override
    public final void run() {
        BoardView.touchLocked = true;

        // Iterate through dimmed frames for animation sequence
        for (int i = 0; i < game.dimmedDialogBackgrounds.length; i++) {
            // Each dimmed help page is shown for 50 ms with touch locked.
            game.helpPageThree = game.dimmedHelpPages[i];
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The dimmed pages are dropped after one play, and the last help page stays shown.
        game.dimmedHelpPages = null;
        game.helpPageThree = game.helpPages[3];
        BoardView.touchLocked = false;
    }
}
