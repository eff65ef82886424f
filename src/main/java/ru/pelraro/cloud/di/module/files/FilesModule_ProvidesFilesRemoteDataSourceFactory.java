/*
 * Produces a FilesRemoteDataSource from a Context and a UserAgentProvider, both taken from
 * injected providers and passed to FilesModule.provideFilesRemoteDataSource. The factory stores
 * only the module and the two providers, so each get() call yields whatever the module returns on
 * that call.
 */
package ru.pelraro.cloud.di.module.files;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class FilesModule_ProvidesFilesRemoteDataSourceFactory implements Factory<FilesRemoteDataSource> {
  private final FilesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private FilesModule_ProvidesFilesRemoteDataSourceFactory(FilesModule module,
      Provider<Context> contextProvider, Provider<UserAgentProvider> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public FilesRemoteDataSource get() {
    // Dependencies are resolved on each call in argument order, context before user agent
    // provider, matching the module method's parameters.
    return providesFilesRemoteDataSource(module, contextProvider.get(), userAgentProvider.get());
  }

  public static FilesRemoteDataSource providesFilesRemoteDataSource(FilesModule instance,
      Context context, UserAgentProvider userAgentProvider) {
    // A null result from the module method is turned into a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesRemoteDataSource(context, userAgentProvider));
  }
}
