/*
 * Lowers scrollX by 1 about every millisecond, taking as many steps as the size of scrollDistance
 * rounds up to, whatever its sign, with scrolling true until the loop ends.
 */
package com.board.view;

// Backward scroll implementation
final class ScrollBackwardThread extends Thread {
    final AnimatedView view;

    ScrollBackwardThread(AnimatedView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.scrolling = true;
        for (float remaining = Math.abs(view.scrollDistance); remaining > 0; remaining -= 1.0f) {
            view.scrollX -= 1.0f;
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        view.scrolling = false;
    }
}
