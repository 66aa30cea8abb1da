package io.velsavio.capture.feature.quickshot;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter contract for the quick shot screen, driving QuickShotScreenPresenter.
 */
public interface QuickShotScreen extends FeatureView<QuickShotScreenPresenter> {

  void showScreenshot(String s, int tag);

  void loadProjects();

  void showEmpty();
}
