/*
 * Returns the InAppUpdateLogger built by a held InAppUpdateModule. The factory has no inputs
 * besides the module, and each get() calls the module again, with a null result raising
 * NullPointerException.
 */
package ru.pelraro.cloud.feature.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.update.inapp.api.InAppUpdateLogger;

public final class InAppUpdateModule_ProvideInAppUpdateLoggerFactory implements Factory<InAppUpdateLogger> {
  private final InAppUpdateModule module;

  private InAppUpdateModule_ProvideInAppUpdateLoggerFactory(InAppUpdateModule module) {
    this.module = module;
  }

  @Override
  public InAppUpdateLogger get() {
    return provideInAppUpdateLogger(module);
  }

  public static InAppUpdateLogger provideInAppUpdateLogger(InAppUpdateModule instance) {
    // Static form for callers that already hold a module.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdateLogger());
  }
}
