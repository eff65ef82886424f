/*
 * Returns the InAppUpdateAnalytics that a held InAppUpdateModule provides. get() takes no other
 * dependencies, asks the module again on each call, and throws NullPointerException on null.
 */
package ru.pelraro.cloud.feature.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.update.inapp.InAppUpdateAnalytics;

public final class InAppUpdateModule_ProvideInAppUpdateAnalyticsFactory implements Factory<InAppUpdateAnalytics> {
  /**
   * Fixed at construction and shared by every get() call.
   */
  private final InAppUpdateModule module;

  private InAppUpdateModule_ProvideInAppUpdateAnalyticsFactory(InAppUpdateModule module) {
    this.module = module;
  }

  @Override
  public InAppUpdateAnalytics get() {
    return provideInAppUpdateAnalytics(module);
  }

  public static InAppUpdateAnalytics provideInAppUpdateAnalytics(InAppUpdateModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdateAnalytics());
  }
}
