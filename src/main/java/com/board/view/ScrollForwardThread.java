package com.board.view;

// Forward scroll implementation
final class ScrollForwardThread extends Thread {
    final AnimatedView tile;

    ScrollForwardThread(AnimatedView view) {
        this.tile = view;
    }

    @Override
    public final void run() {
        tile.scrolling = true;
        // Uses the size of the distance, so a negative scrollDistance still moves the tile
        // forward.
        for (float remaining = Math.abs(tile.scrollDistance); remaining > 0; remaining -= 1.0f) {
            tile.scrollX += 1.0f;
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        tile.scrolling = false;
    }
}
