/*
 * Moves scrollX back one unit per step of about 1 ms, keeping scrolling true; the step count uses
 * the size of scrollDistance, e.g. -3.5 gives four steps.
 */
package com.board.view;

final class ScrollBackwardOnceThread extends Thread {
    final AnimatedView view;

    ScrollBackwardOnceThread(AnimatedView view) {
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
