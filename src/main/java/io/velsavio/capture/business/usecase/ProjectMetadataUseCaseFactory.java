/*
 * Dagger factory that builds a new ProjectMetadataUseCase on each get() call from a project
 * repository provider and a metadata repository provider; create() only stores the two providers.
 */
package io.velsavio.capture.business.usecase;

import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.project.ProjectRepository;

import javax.inject.Provider;

public final class ProjectMetadataUseCaseFactory implements dagger.internal.Factory<ProjectMetadataUseCase> {
    private final Provider<ProjectRepository> projectRepositoryProvider;
    private final Provider<MetadataRepository> metadataRepositoryProvider;

    /**
     * Private, so instances come only from create().
     */
    private ProjectMetadataUseCaseFactory(Provider<ProjectRepository> projectRepositoryProvider,
            Provider<MetadataRepository> metadataRepositoryProvider) {
        this.projectRepositoryProvider = projectRepositoryProvider;
        this.metadataRepositoryProvider = metadataRepositoryProvider;
    }

    public static dagger.internal.Factory<ProjectMetadataUseCase> create(
            Provider<ProjectRepository> projectRepositoryProvider,
            Provider<MetadataRepository> metadataRepositoryProvider) {
        return new ProjectMetadataUseCaseFactory(projectRepositoryProvider, metadataRepositoryProvider);
    }

    @Override
    public final ProjectMetadataUseCase get() {
        // The project repository is fetched first because Java evaluates arguments left to right;
        // if that provider throws, the metadata provider is never asked.
        return new ProjectMetadataUseCase(projectRepositoryProvider.get(), metadataRepositoryProvider.get());
    }
}
