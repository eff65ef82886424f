/*
 * Supplies the SynolioApplicationDelegate. get resolves the context, the dependencies provider and
 * the coroutine scope from their javax providers, then passes them to the static method that calls
 * SynolioModule.synolioAppDelegate. Because the dependencies argument is itself a project
 * Provider, no SynolioDependencies are built here, only the wrapper that can build them.
 */
package ru.pelraro.cloud.di.module.synolio;

import android.content.Context;

import synolio.SynolioDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import team.vk.cloud.synolio.api.SynolioApplicationDelegate;

/**
 * Builds the Synolio application delegate from a context, a lazy dependencies provider and a
 * coroutine scope.
 */
public final class SynolioModule_ProvidesSynolioAppDelegateFactory implements Factory<SynolioApplicationDelegate> {
  private final SynolioModule module;

  private final Provider<Context> contextProvider;

  /**
   * Two provider types are nested here. get resolves the outer javax Provider, and the inner
   * project Provider reaches the module untouched.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SynolioDependencies>> dependenciesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public SynolioModule_ProvidesSynolioAppDelegateFactory(SynolioModule module,
      Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SynolioDependencies>> dependenciesProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SynolioApplicationDelegate get() {
    return providesSynolioAppDelegate(module, contextProvider.get(), dependenciesProvider.get(), scopeProvider.get());
  }

  public static SynolioApplicationDelegate providesSynolioAppDelegate(SynolioModule instance,
      Context context, team.vk.cloud.core.arch.provider.Provider<SynolioDependencies> dependencies,
      CoroutineScope scope) {
    // Throws if synolioAppDelegate returns null.
    return Preconditions.checkNotNullFromProvides(instance.synolioAppDelegate(context, dependencies, scope));
  }
}
