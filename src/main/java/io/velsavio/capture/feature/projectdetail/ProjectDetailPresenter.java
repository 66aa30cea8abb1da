/*
 * Presenter for project detail that adds nothing to FeatureBasePresenter beyond passing it the
 * component it was built with.
 */
package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter;

public class ProjectDetailPresenter extends FeatureBasePresenter<ProjectDetailComponent> implements ProjectDetailPresenterContract {

    private static final String TAG = "c";


    public ProjectDetailPresenter(final ProjectDetailComponent component) {
        super(component);
    }
}
