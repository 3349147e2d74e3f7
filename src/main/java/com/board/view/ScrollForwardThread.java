package com.board.view;

// Forward scroll implementation
final class ScrollForwardThread extends Thread {
    final AnimatedView view;

    ScrollForwardThread(AnimatedView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.scrolling = true;
        // Uses the size of the distance, so a negative scrollDistance still moves the strip
        // forward.
        for (float remaining = Math.abs(view.scrollDistance); remaining > 0; remaining -= 1.0f) {
            view.scrollX += 1.0f;
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        view.scrolling = false;
    }
}
