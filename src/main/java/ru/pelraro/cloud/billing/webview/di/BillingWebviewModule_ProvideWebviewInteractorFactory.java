package ru.pelraro.cloud.billing.webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the billing web view interactor; it takes nothing.
 */
public final class BillingWebviewModule_ProvideWebviewInteractorFactory implements Factory<ru.pelraro.cloud.billing.webview.WebviewInteractor> {
  @Override
  public ru.pelraro.cloud.billing.webview.WebviewInteractor get() {
    return provideWebviewInteractor();
  }

  public static BillingWebviewModule_ProvideWebviewInteractorFactory create() {
    return new BillingWebviewModule_ProvideWebviewInteractorFactory();
  }

  public static ru.pelraro.cloud.billing.webview.WebviewInteractor provideWebviewInteractor() {
    return Preconditions.checkNotNullFromProvides(BillingWebviewModule.INSTANCE.provideWebviewInteractor());
  }
}
