/*
 * Supplies ExchangeVkidMapper from VkIdModule's provideVkIdMapper, with no other inputs. Despite
 * the class and method names, the value is the mapper, and a null result throws
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.jaldevan.ExchangeVkidMapper;

public final class VkIdRepositoryFactory implements Factory<ExchangeVkidMapper> {
  private final VkIdModule module;

  private VkIdRepositoryFactory(VkIdModule module) {
    this.module = module;
  }

  @Override
  public ExchangeVkidMapper get() {
    return provideVkIdRepository(module);
  }

  public static VkIdRepositoryFactory create(VkIdModule module) {
    return new VkIdRepositoryFactory(module);
  }

  public static ExchangeVkidMapper provideVkIdRepository(VkIdModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdMapper());
  }
}
