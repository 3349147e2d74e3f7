package com.board.view;

// Backward scroll implementation
final class ScrollBackwardThread extends Thread {
    final AnimatedView tile;

    ScrollBackwardThread(AnimatedView view) {
        this.tile = view;
    }

    @Override
    public final void run() {
        // Set for the whole slide, so other code can tell an animation is running.
        tile.scrolling = true;
        // The step count is rounded up: a distance of 2.5 takes 3 steps of 1.0, so the slide can
        // go slightly past the distance.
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
