/*
 * Dependency-injection factory that builds a PurchaseSource from an ApplicationsClient and a
 * LoggerProvider. create and the constructor only store the two providers. Each call to get
 * resolves both providers and passes the values to newInstance, so this class caches no instance.
 * Any reuse depends on the providers.
 */
package app.injection;

import app.logging2.LoggerProvider;
import app.payment.purchase.ApplicationsClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceFactory implements Factory<PurchaseSource> {
  private final Provider<ApplicationsClient> sourceProvider;

  private final Provider<LoggerProvider> dependencyProvider;

  public SourceFactory(Provider<ApplicationsClient> sourceProvider,
      Provider<LoggerProvider> dependencyProvider) {
    this.sourceProvider = sourceProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Builds the source directly when both dependencies are already at hand, without going through
   * the providers.
   */
  public static PurchaseSource newInstance(ApplicationsClient dependency,
      LoggerProvider configuration) {
    return new PurchaseSource(dependency, configuration);
  }

  public static SourceFactory create(Provider<ApplicationsClient> sourceProvider,
      Provider<LoggerProvider> dependencyProvider) {
    return new SourceFactory(sourceProvider, dependencyProvider);
  }

  @Override
  public PurchaseSource get() {
    // Resolves the client first and then the logger provider, on every call.
    return newInstance(sourceProvider.get(), dependencyProvider.get());
  }
}
