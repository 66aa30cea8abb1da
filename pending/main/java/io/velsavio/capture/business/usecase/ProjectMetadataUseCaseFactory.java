package io.velsavio.capture.business.usecase;

import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.project.ProjectRepository;

import javax.a.a_2;

/**
 * Builds ProjectMetadataUseCase from two dependencies. The constructor is private, so create() is
 * the only way to get an instance.
 */
public final class ProjectMetadataUseCaseFactory implements dagger.a.b<ProjectMetadataUseCase> {
    private final a_2<ProjectRepository> projectRepositoryProvider;
    private final a_2<MetadataRepository> metadataRepositoryProvider;

    private ProjectMetadataUseCaseFactory(a_2<ProjectRepository> projectRepositoryProvider,
            a_2<MetadataRepository> metadataRepositoryProvider) {
        this.projectRepositoryProvider = projectRepositoryProvider;
        this.metadataRepositoryProvider = metadataRepositoryProvider;
    }

    public static dagger.a.b<ProjectMetadataUseCase> create(
            a_2<ProjectRepository> projectRepositoryProvider,
            a_2<MetadataRepository> metadataRepositoryProvider) {
        return new ProjectMetadataUseCaseFactory(projectRepositoryProvider, metadataRepositoryProvider);
    }

    @Override
    public final ProjectMetadataUseCase a() {
        // A new use case is built on every call, and both repositories are fetched at that moment
        // rather than held by the factory.
        return new ProjectMetadataUseCase(projectRepositoryProvider.a(), metadataRepositoryProvider.a());
    }
}
