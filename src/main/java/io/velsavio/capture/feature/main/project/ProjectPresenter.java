/*
 * Declares the project list's view side: showing projects or an empty state, ending a refresh,
 * navigating to join or to a project's detail, and exposing the join action as an Observable.
 */
package io.velsavio.capture.feature.main.project;

import io.reactivex.Observable;
import io.velsavio.capture.business.model.Project;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * View contract of the project list, paired with ProjectView.
 */
public interface ProjectPresenter extends FeaturePresenter<ProjectView> {

    void showJoinProject();

    void showProjectDetail(String projectId);

    void showEmptyState();

    Observable<Object> observableActionJoinProject();

    void showProjects(List<Project> projects);

    void hideRefreshLoading();
}
