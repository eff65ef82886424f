/*
 * Supplies PaidRollbackInteractor to the Dagger graph by delegating to the provider method of
 * PaidRollbackModule. On each get() call, it pulls the context, preferences and web billing
 * repository from their providers. It passes them, with the held module instance, to the static
 * helper, which rejects a null result. Nothing is cached here, so each get() yields whatever the
 * module method returns for that call.
 */
package ru.pelraro.cloud.ui.splash.paidrollback;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.cloud.billing.webview.data.WebBillingRepository;
import ru.pelraro.cloud.utils.Preferences;

public final class PaidRollbackModule_ProvidePaidRollbackInteractorFactory implements Factory<PaidRollbackInteractor> {
  private final PaidRollbackModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<WebBillingRepository> webBillingRepositoryProvider;

  public PaidRollbackModule_ProvidePaidRollbackInteractorFactory(PaidRollbackModule module,
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider,
      Provider<WebBillingRepository> webBillingRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.webBillingRepositoryProvider = webBillingRepositoryProvider;
  }

  @Override
  public PaidRollbackInteractor get() {
    return providePaidRollbackInteractor(module, contextProvider.get(), preferencesProvider.get(), webBillingRepositoryProvider.get());
  }

  /**
   * Static, so a component can call it directly with dependencies it has already resolved, without
   * going through a factory instance.
   */
  public static PaidRollbackInteractor providePaidRollbackInteractor(PaidRollbackModule instance,
      Context context, Preferences preferences, WebBillingRepository webBillingRepository) {
    // Throws NullPointerException if the module method returns null, because a @Provides binding
    // not marked nullable must not yield null.
    return Preconditions.checkNotNullFromProvides(instance.providePaidRollbackInteractor(context, preferences, webBillingRepository));
  }
}
