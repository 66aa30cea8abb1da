/*
 * Presenter for the settings screen whose delete click makes its view show the general settings.
 */
package io.velsavio.capture.feature.setting

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class SettingPresenter(view: SettingActivityView) : FeatureBasePresenter<SettingActivityView>(view), SettingView {

  override fun onDeleteClicked() {
    view.showGeneralSettings()
  }
}
