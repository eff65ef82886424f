/*
 * Produces a GrayVkidPasswordAuthMapper from an InternalLogger through
 * VkIdModule.provideGrayVkidMapper. It resolves the logger on every get and rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.jaldevan.GrayVkidPasswordAuthMapper;

import ru.pelraro.util.log.InternalLogger;

public final class VkIdLoggerFactory implements Factory<GrayVkidPasswordAuthMapper> {
  private final VkIdModule module;

  private final Provider<InternalLogger> loggerProvider;

  private VkIdLoggerFactory(VkIdModule module, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GrayVkidPasswordAuthMapper get() {
    // The mapper made here is the type VkIdRepositoryFactory2 injects through its field named
    // loggerProvider.
    return provideVkIdLogger(module, loggerProvider.get());
  }

  public static VkIdLoggerFactory create(VkIdModule module, Provider<InternalLogger> loggerProvider) {
    return new VkIdLoggerFactory(module, loggerProvider);
  }

  public static GrayVkidPasswordAuthMapper provideVkIdLogger(VkIdModule instance,
      InternalLogger logger) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGrayVkidMapper(logger));
  }
}
