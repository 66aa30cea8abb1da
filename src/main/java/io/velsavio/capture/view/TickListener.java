package io.velsavio.capture.view;

import io.reactivex.functions.Consumer;

/**
 * Timer callback that advances an InfiniteLoopViewPager by one page per tick.
 */
final class TickListener implements Consumer {

    private final InfiniteLoopViewPager viewPager;

    // Moves to the next page, wrapping around to the first one after the last.
    @Override
    public final void accept(Object value) {
        // The adapter must hold at least one page; with zero, the modulo divides by zero.
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
    }

    TickListener(InfiniteLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
