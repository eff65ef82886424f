/*
 * Builds a UI component initializer through SynolioModule from a lazily created application
 * delegate, an execution time tracker and a coroutine scope. Its delegate input type is the
 * product of ApplicationDelegateFactory.
 */
package app.synolio.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker;

import team.vk.cloud.initializer.ui.UiComponentInitializer;
import team.vk.cloud.synolio.api.SynolioApplicationDelegate;

public final class UiInitializerFactory implements Factory<UiComponentInitializer<?>> {
  private final SynolioModule module;

  /**
   * Not resolved in get(); it is wrapped into a Lazy instead, so the delegate is only created if
   * something calls get() on that Lazy.
   */
  private final Provider<SynolioApplicationDelegate> delegateProvider;

  private final Provider<ExecutionTimeTracker> timeTrackerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private UiInitializerFactory(SynolioModule module,
      Provider<SynolioApplicationDelegate> delegateProvider,
      Provider<ExecutionTimeTracker> timeTrackerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
    this.timeTrackerProvider = timeTrackerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UiComponentInitializer<?> get() {
    // DoubleCheck.lazy invokes delegateProvider at most once per Lazy and caches the result; each
    // factory get() makes a fresh Lazy, so caching is per initializer, not shared.
    return provideInstance(module, DoubleCheck.lazy(delegateProvider), timeTrackerProvider.get(), scopeProvider.get());
  }

  public static UiComponentInitializer<?> provideInstance(SynolioModule module,
      Lazy<SynolioApplicationDelegate> delegateProvider, ExecutionTimeTracker timeTrackerProvider,
      CoroutineScope scopeProvider) {
    // A null from provideSynolioInitializer throws instead of registering a missing initializer.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioInitializer(delegateProvider, timeTrackerProvider, scopeProvider));
  }
}
