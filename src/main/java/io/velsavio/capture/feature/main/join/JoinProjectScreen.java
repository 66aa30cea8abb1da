package io.velsavio.capture.feature.main.join;

import io.reactivex.Observable;
import io.velsavio.capture.business.model.JoinableProject;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * Presenter contract of the join flow, paired with JoinProjectView.
 */
public interface JoinProjectScreen extends FeaturePresenter<JoinProjectView> {
    Observable<String> attachEvents();

    void showProjects(List<JoinableProject> it);

    void showLoading();

    void hideLoading();

    void showError();

    void onCodeEntered(String code);
}
