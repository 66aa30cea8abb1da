/*
 * Presenter for the join activity shell; it adds nothing to the base presenter.
 */
package io.velsavio.capture.feature.main.join

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class JoinProjectViewPresenter(view: JoinProjectContainer) : FeatureBasePresenter<JoinProjectContainer>(view)
