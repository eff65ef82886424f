/*
 * Supplies a WebViewInfoProvider to Dagger. Its one Context provider feeds
 * AndroidUtilsModule.INSTANCE, either through get or through the static provide method when a
 * Context is already at hand.
 */
package ru.pelraro.android_utils.dependecies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.android_utils.provider.WebViewInfoProvider;

public final class AndroidUtilsModule_ProvideWebViewInfoProviderFactory
implements Factory<WebViewInfoProvider> {
  private final Provider<Context> contextProvider;

  public AndroidUtilsModule_ProvideWebViewInfoProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebViewInfoProvider get() {
    // A Context is drawn from the provider on every call, and no instance is kept.
    return provideWebViewInfoProvider(
        contextProvider.get()
    );
  }

  public static AndroidUtilsModule_ProvideWebViewInfoProviderFactory create(
      Provider<Context> contextProvider) {
    return new AndroidUtilsModule_ProvideWebViewInfoProviderFactory(contextProvider);
  }

  public static WebViewInfoProvider provideWebViewInfoProvider(Context context) {
    // Rejects a null module result with a NullPointerException rather than returning it.
    return Preconditions.checkNotNullFromProvides(AndroidUtilsModule.INSTANCE.provideWebViewInfoProvider(context));
  }
}
