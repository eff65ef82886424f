/*
 * Supplies OKAuthRequestMapper from OkAuthModule's provideOKAuthMapper with no further
 * dependencies, so get() only calls the module through the static provideOkAuthLocalSource.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRequestMapper;

public final class OkAuthLocalSourceFactory implements Factory<OKAuthRequestMapper> {
  private final OkAuthModule module;

  private OkAuthLocalSourceFactory(OkAuthModule module) {
    this.module = module;
  }

  @Override
  public OKAuthRequestMapper get() {
    return provideOkAuthLocalSource(module);
  }

  public static OkAuthLocalSourceFactory create(OkAuthModule module) {
    return new OkAuthLocalSourceFactory(module);
  }

  public static OKAuthRequestMapper provideOkAuthLocalSource(OkAuthModule instance) {
    // OkAuthRepositoryFactory takes this type as its localSource. A null here throws before it can
    // reach that factory.
    return Preconditions.checkNotNullFromProvides(instance.provideOKAuthMapper());
  }
}
