/*
 * Ties a QuickShotPresenter view to FeatureBasePresenter and adds no behavior of its own.
 */
package io.velsavio.capture.feature.quickshot

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class QuickShotPresenterImpl(
    view: QuickShotPresenter
): FeatureBasePresenter<QuickShotPresenter>(view), QuickShotView
