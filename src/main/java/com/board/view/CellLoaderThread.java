package com.board.view;

final class CellLoaderThread extends Thread {
    final BoardView game;

    CellLoaderThread(BoardView view) {
        this.game = view;
    }

    @Override
    public final void run() {
        for (int i = 0; i < game.pulses.length; i++) {
            // Each pulse pair is added to effects before it is started.
            game.effects.add(game.pulses[i][0]);
            game.pulses[i][0].start();
            game.effects.add(game.pulses[i][1]);
            game.pulses[i][1].start();
            System.out.println("加载到:!" + i);
            try {
                // A random pause of 100 to 599 ms between pairs, so the bursts appear one by one.
                Thread.sleep((long) (Math.random() * 500f) + 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            System.out.println("lihuas.size():" + game.effects.size());
        }
    }
}
