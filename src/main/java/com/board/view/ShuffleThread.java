/*
 * Reshuffles the board on a background thread while noMovesLeft is true. Each round swaps the
 * values of 8 random pairs of cells and calls computeMoves, and the loop repeats until noMovesLeft
 * is false. It then rebuilds the tiles, animates the last round's swaps, uses one extra, updates
 * the counters and sleeps for a second.
 */
package com.board.view;

import android.graphics.Point;

import java.util.ArrayList;

final class ShuffleThread extends Thread {
    final BoardView game;
    private final ArrayList pool;
    private final Point[][] swapPairs;

    ShuffleThread(BoardView view, ArrayList pool, Point[][] swapPairs) {
        this.game = view;
        this.pool = pool;
        this.swapPairs = swapPairs;
    }

    @Override
    public final void run() {
        while (game.noMovesLeft) {
            // Drawing all 16 cells without replacement pairs every cell exactly once, provided
            // pool starts empty.
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    pool.add(new Point(i, j));
                }
            }
            for (int i = 0; i < 8; i++) {
                // The index falls in 0 to size-1, e.g. with 16 cells left, 0.99 gives 15.
                int pos = (int) (Math.random() * pool.size());
                swapPairs[i][0] = (Point) pool.get(pos);
                pool.remove(pos);
                pos = (int) (Math.random() * pool.size());
                swapPairs[i][1] = (Point) pool.get(pos);
                pool.remove(pos);
            }
            for (int i = 0; i < 8; i++) {
                int val = game.board[swapPairs[i][0].x][swapPairs[i][0].y];
                game.board[swapPairs[i][0].x][swapPairs[i][0].y] = game.board[swapPairs[i][1].x][swapPairs[i][1].y];
                game.board[swapPairs[i][1].x][swapPairs[i][1].y] = val;
            }
            game.computeMoves();
            // Emptying pool keeps the next round from drawing leftover points.
            pool.clear();
        }
        game.rebuildTiles(game.tiles, game.board);
        for (int i = 0; i < 8; i++) {
            // Each tile starts at its partner's cell and slides to its own, so the pair crosses
            // over.
            game.tiles[swapPairs[i][0].x][swapPairs[i][0].y].slideTo(false, swapPairs[i][1].x, swapPairs[i][1].y, swapPairs[i][0].x, swapPairs[i][0].y);
            game.tiles[swapPairs[i][1].x][swapPairs[i][1].y].slideTo(false, swapPairs[i][0].x, swapPairs[i][0].y, swapPairs[i][1].x, swapPairs[i][1].y);
        }
        game.extraCount--;
        game.skillCounter.setSkill4(game.extraCount);
        game.updateCounters();
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
