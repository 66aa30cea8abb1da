/*
 * Contract for the project intro screen that ProjectIntroPresenterImpl drives;
 * ProjectIntroScreenFactory passes it in as that presenter's first constructor argument. It mixes
 * project actions keyed by id or uuid, navigation calls and several Observable<Object> streams for
 * names, updates, errors and loading.
 */
package io.velsavio.capture.feature.projectintro;

import io.reactivex.Observable;
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface ProjectIntroScreenPresenter extends FeaturePresenter<ProjectIntroScreen> {

  void setProjectItem(ProjectDetailModel item);

  void openProject(String projectId);

  void createProject(String name, String description);

  void deleteProject(String uuid);

  Observable<Object> observeTerms();

  void selectProject(String uuid);

  Observable<Object> observePrivacy();

  void dismiss();

  void navigateToCapture();

  void refresh();

  void finish();

  void showHelp();

  void release();

  Observable<Object> observeName();

  Observable<Object> observeUpdates();

  Observable<Object> observeErrors();

  Observable<Object> observeLoading();
}
