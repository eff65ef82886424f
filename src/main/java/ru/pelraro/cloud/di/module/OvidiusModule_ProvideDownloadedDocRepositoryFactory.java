/*
 * Builds a DownloadedFileRepository by resolving a DocsDatabase provider handle and passing that
 * handle, not a database, to OvidiusModule.provideDownloadedFileRepository. A null result throws a
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ovidius.DocsDatabase;
import ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository;

public final class OvidiusModule_ProvideDownloadedDocRepositoryFactory implements Factory<DownloadedFileRepository> {
  private final OvidiusModule module;

  /**
   * The outer provider returns the inner DocsDatabase provider. The repository receives the inner
   * one, so no DocsDatabase is obtained while the repository is built here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<DocsDatabase>> docsDatabaseProvider;

  private OvidiusModule_ProvideDownloadedDocRepositoryFactory(OvidiusModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<DocsDatabase>> docsDatabaseProvider) {
    this.module = module;
    this.docsDatabaseProvider = docsDatabaseProvider;
  }

  @Override
  public DownloadedFileRepository get() {
    // The handle is resolved again on every call, and no repository is cached in this factory.
    return provideDownloadedDocRepository(this.module, this.docsDatabaseProvider.get());
  }

  public static DownloadedFileRepository provideDownloadedDocRepository(OvidiusModule instance,
      team.vk.cloud.core.arch.provider.Provider<DocsDatabase> docsDatabaseProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadedFileRepository(docsDatabaseProvider));
  }
}
