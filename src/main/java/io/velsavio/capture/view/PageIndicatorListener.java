package io.velsavio.capture.view;

import android.support.v4.view.ViewPager;

/**
 * Page change listener implemented by {@link CirclePageIndicator}.
 */
public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
}
