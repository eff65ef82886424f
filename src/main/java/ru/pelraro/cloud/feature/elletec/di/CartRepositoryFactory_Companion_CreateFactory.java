package ru.pelraro.cloud.feature.elletec.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import ru.pelraro.cloud.feature.elletec.data.CartRepositoryImpl;
import ru.pelraro.cloud.utils.UserAgentProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class CartRepositoryFactory_Companion_CreateFactory implements Factory<CartRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  public CartRepositoryFactory_Companion_CreateFactory(Provider<Context> contextProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public CartRepositoryImpl get() {
    return proxyCreate(contextProvider.get(), userAgentProvider.get());
  }

  public static CartRepositoryFactory_Companion_CreateFactory create(
      Provider<Context> contextProvider, Provider<UserAgentProvider> userAgentProvider) {
    return new CartRepositoryFactory_Companion_CreateFactory(contextProvider, userAgentProvider);
  }

  public static CartRepositoryImpl proxyCreate(Context context,
      UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(CartRepositoryFactory.Companion.create(context, userAgentProvider));
  }
}
