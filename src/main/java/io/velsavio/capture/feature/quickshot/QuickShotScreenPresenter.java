package io.velsavio.capture.feature.quickshot;

import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;
import java.util.List;

/**
 * View contract for QuickShotScreen; showShotList takes a list of ProjectDetailModel items.
 */
public interface QuickShotScreenPresenter extends FeaturePresenter<QuickShotScreen> {

  void showShot(String shotpath, int i);

  void closeScreen();

  void showShotList(List<ProjectDetailModel> screenshots);
}
