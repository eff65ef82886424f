/*
 * Fills AiLibraryActivity's two injected fields, library dependencies and screen analytics.
 * injectMembers takes one value from each provider and passes it to the matching static setter.
 * The setters can also be called directly with values that are already resolved.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.library;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.ai.image.generation.impl.di.dependencies.AiLibraryDependencies;
import team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics.LibraryScreenAnalytics;

public final class AiLibraryActivity_MembersInjector implements MembersInjector<AiLibraryActivity> {
  private final Provider<AiLibraryDependencies> aiLibraryDependenciesProvider;

  private final Provider<LibraryScreenAnalytics> analyticsProvider;

  private AiLibraryActivity_MembersInjector(
      Provider<AiLibraryDependencies> aiLibraryDependenciesProvider,
      Provider<LibraryScreenAnalytics> analyticsProvider) {
    this.aiLibraryDependenciesProvider = aiLibraryDependenciesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(AiLibraryActivity instance) {
    // Each injection asks both providers again, so whether instances are shared depends on how
    // those providers are scoped.
    injectAiLibraryDependencies(instance, aiLibraryDependenciesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAiLibraryDependencies(AiLibraryActivity instance,
      AiLibraryDependencies aiLibraryDependencies) {
    // Assigns the field directly, so AiLibraryActivity must keep this field visible to classes in
    // its package.
    instance.aiLibraryDependencies = aiLibraryDependencies;
  }

  public static void injectAnalytics(AiLibraryActivity instance, LibraryScreenAnalytics analytics) {
    instance.analytics = analytics;
  }
}
