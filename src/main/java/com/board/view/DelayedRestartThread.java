package com.board.view;

final class DelayedRestartThread extends Thread {
    final BoardView game;

    DelayedRestartThread(BoardView view) {
        this.game = view;
    }

    @Override
    public final void run() {
        try {
            // Waits half a second before the tiles are rebuilt from the board.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        game.rebuildTiles(game.tiles, game.board);
        // One use of the skill is counted down and stored before the counters are
        // redrawn.
        game.skill1Count--;
        game.skillCounter.setSkill1(game.skill1Count);
        game.updateCounters();
    }
}
