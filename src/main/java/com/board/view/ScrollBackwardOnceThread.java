package com.board.view;

final class ScrollBackwardOnceThread extends Thread {
    final AnimatedView tile;

    ScrollBackwardOnceThread(AnimatedView view) {
        this.tile = view;
    }

    @Override
    public final void run() {
        // A single backward slide: one unit about every millisecond, for the size of
        // scrollDistance rounded up.
        tile.scrolling = true;
        for (float remaining = Math.abs(tile.scrollDistance); remaining > 0; remaining -= 1.0f) {
            tile.scrollX -= 1.0f;
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        tile.scrolling = false;
    }
}
