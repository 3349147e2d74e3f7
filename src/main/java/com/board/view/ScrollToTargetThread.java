/*
 * Scrolls forward one unit per ~1 ms for screenWidth minus scrollDistance steps, then lowers
 * pageIndex by one, e.g. width 720 and distance 700 give 20 steps.
 */
package com.board.view;

import com.melbefen.littlethree.ScreenConfig;

final class ScrollToTargetThread extends Thread {
    final AnimatedView view;

    ScrollToTargetThread(AnimatedView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.scrolling = true;
        for (float remaining = ScreenConfig.screenWidth - view.scrollDistance; remaining > 0; remaining -= 1.0f) {
            view.scrollX += 1.0f;
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This runs even when scrollDistance is at least screenWidth and no step was taken.
        view.pageIndex--;
        view.scrolling = false;
    }
}
