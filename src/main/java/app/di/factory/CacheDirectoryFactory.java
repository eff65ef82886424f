/*
 * Yields a File from AuthNetworkModule.provideFilesDir, passing it a Context taken from the
 * injected provider at the moment get() runs. Nothing is cached, so each get() resolves the
 * Context again and calls the module anew.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

public final class CacheDirectoryFactory implements Factory<File> {
  private final AuthNetworkModule module;

  private final Provider<Context> context;

  private CacheDirectoryFactory(AuthNetworkModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public File get() {
    return proxyProvideCacheDirectory(module, context.get());
  }

  public static CacheDirectoryFactory create(AuthNetworkModule module, Provider<Context> context) {
    return new CacheDirectoryFactory(module, context);
  }

  /**
   * Callers that already hold a Context can use this directly, skipping the provider; a null File
   * from the module becomes a NullPointerException.
   */
  public static File proxyProvideCacheDirectory(AuthNetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilesDir(context));
  }
}
