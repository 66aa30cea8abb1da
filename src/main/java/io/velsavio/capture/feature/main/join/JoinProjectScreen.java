/*
 * Declares what the join-a-project view must offer: a String stream, a list of project metadata,
 * two ID error states, hiding open projects, and a callback for an entered code.
 */
package io.velsavio.capture.feature.main.join;

import io.reactivex.Observable;
import io.velsavio.capture.business.model.ProjectMetadata;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * View contract of the join flow, paired with JoinProjectView.
 */
public interface JoinProjectScreen extends FeaturePresenter<JoinProjectView> {
    Observable<String> onAttach2();

    void showProjects(List<ProjectMetadata> it);

    void showEmptyIdError();

    void showInvalidIdError();

    void hideOpenProjects();

    void onCodeEntered(String code);
}
