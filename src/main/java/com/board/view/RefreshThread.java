/*
 * Redraws the board about once a millisecond while surfaceAlive stays true; the flag is read
 * before each frame.
 */
package com.board.view;

final class RefreshThread extends Thread {
    final BoardView game;

    RefreshThread(BoardView view) {
        this.game = view;
    }

    @Override
    public final void run() {
        while (game.surfaceAlive) {
            game.drawFrame();
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
