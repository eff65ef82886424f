/*
 * Supplies CloudGoogleNativeTokenExchange to Dagger, even though the class is named
 * ExpandableDescriptionImpl. Each get() takes an OAuthApi from its provider and passes it to
 * GoogleModule's provideCloudNativeTokenExchange via the static provideCloudGoogleSource.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleNativeTokenExchange;
import app.oauth.OAuthApi;

public final class ExpandableDescriptionImpl implements Factory<CloudGoogleNativeTokenExchange> {
  private final GoogleModule module;

  private final Provider<OAuthApi> authProvider;

  private ExpandableDescriptionImpl(GoogleModule module,
      Provider<OAuthApi> authProvider) {
    this.module = module;
    this.authProvider = authProvider;
  }

  @Override
  public CloudGoogleNativeTokenExchange get() {
    return provideCloudGoogleSource(module, authProvider.get());
  }

  public static ExpandableDescriptionImpl create(GoogleModule module,
      Provider<OAuthApi> authProvider) {
    return new ExpandableDescriptionImpl(module, authProvider);
  }

  public static CloudGoogleNativeTokenExchange provideCloudGoogleSource(GoogleModule instance,
      OAuthApi auth) {
    // The module method name differs from the static wrapper's. A null result throws
    // NullPointerException instead of reaching dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudNativeTokenExchange(auth));
  }
}
