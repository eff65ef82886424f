/*
 * Produces a CartRepositoryImpl from an Android Context and a UserAgentProvider. Each get() reads
 * both providers and calls CartRepositoryFactory.Companion.create again, so nothing is cached in
 * this class.
 */
package ru.pelraro.cloud.feature.elletec.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.feature.elletec.data.CartRepositoryImpl;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class DataModule_Companion_ProvideCartRepositoryImplFactory implements Factory<CartRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private DataModule_Companion_ProvideCartRepositoryImplFactory(Provider<Context> contextProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public CartRepositoryImpl get() {
    return provideCartRepositoryImpl(contextProvider.get(), userAgentProvider.get());
  }

  public static CartRepositoryImpl provideCartRepositoryImpl(Context context,
      UserAgentProvider userAgentProvider) {
    // Throws NullPointerException instead of returning null if create yields null. Callers that
    // use this static method directly get the same check as get().
    return Preconditions.checkNotNullFromProvides(CartRepositoryFactory.Companion.create(context, userAgentProvider));
  }
}
