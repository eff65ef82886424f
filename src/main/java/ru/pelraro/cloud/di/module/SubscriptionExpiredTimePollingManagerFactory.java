/*
 * Builds a SubscriptionExpiredTimePollingManager through ConfigBuilderModel from the core Provider
 * of Preferences. get() resolves that wrapper from its one Provider field, and create calls the
 * model, throwing NullPointerException if it returns null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager;
import ru.pelraro.cloud.utils.Preferences;

public final class SubscriptionExpiredTimePollingManagerFactory implements Factory<SubscriptionExpiredTimePollingManager> {
  private final ConfigBuilderModel model;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private SubscriptionExpiredTimePollingManagerFactory(ConfigBuilderModel model,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.model = model;
    this.preferencesProvider = preferencesProvider;
  }

  public static SubscriptionExpiredTimePollingManager create(ConfigBuilderModel model,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    return Preconditions.checkNotNullFromProvides(model.provideSubscriptionExpiredTimePollingManager(preferencesProvider));
  }

  @Override
  public SubscriptionExpiredTimePollingManager get() {
    // Only the wrapper is resolved here; this factory never calls it, so no Preferences value is
    // read while the manager is built.
    return create(model, preferencesProvider.get());
  }
}
