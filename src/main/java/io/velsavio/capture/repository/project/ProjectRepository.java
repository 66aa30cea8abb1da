package io.velsavio.capture.repository.project;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.velsavio.capture.business.model.Project;
import io.velsavio.capture.business.model.ProjectMetadata;
import io.velsavio.capture.business.model.ProjectShotItem;

import java.util.List;

/**
 * Repository interface for {@link Project} related data.
 */
public interface ProjectRepository {

	/**
	 * Fetches the projects of the current user.
	 *
	 * @return list of {@link Project}
	 */
	Single<List<Project>> fetchUserProjects();

	/**
	 * Returns the projects that the user has joined, sorted by joined date.
	 *
	 * @return list of {@link Project}
	 */
	Flowable<List<Project>> getUserProjectsSortedByJoinedDate();

	/**
	 * Returns {@link Project} metadata.
	 *
	 * @return list of {@link ProjectMetadata}
	 */
	Observable<List<ProjectMetadata>> getAccountProjects();

	/**
	 * Returns a project.
	 *
	 * @param projectKey key of the {@link Project}
	 * @return {@link Project}
	 */
	Single<Project> getProject(String projectKey);

	/**
	 * Returns a project, if there is one.
	 *
	 * @param projectKey key of the {@link Project}
	 * @return {@link Project}
	 */
	Maybe<Project> getProjectMaybe(String projectKey);

	/**
	 * Returns a shot.
	 *
	 * @param shotKey key of the {@link ProjectShotItem}
	 * @return {@link ProjectShotItem}
	 */
	Single<ProjectShotItem> getShotById(String shotKey);
}
