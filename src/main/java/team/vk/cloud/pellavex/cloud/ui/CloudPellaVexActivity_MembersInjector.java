/*
 * Fills the four injected fields of CloudPellaVexActivity: the image loader provider, the PellaVex
 * repository, its dependencies and the authorized web view feature. injectMembers takes one value
 * from each provider and passes it to a static setter that assigns the matching field directly, so
 * those fields must be visible within this package. The static setters also let a single field be
 * set without running the whole injector.
 */
package team.vk.cloud.pellavex.cloud.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;

import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies;
import team.vk.cloud.pellavex.sdk.domain.PellaVexRepository;

public final class CloudPellaVexActivity_MembersInjector implements MembersInjector<CloudPellaVexActivity> {
  /**
   * Two Provider types are nested here: the outer one is Dagger's, and the inner one is the app's
   * own. The activity receives the inner provider rather than an ImageLoaderFacade, so it obtains
   * the facade only when it calls that provider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> imageLoaderProvider;

  private final Provider<PellaVexRepository> repositoryProvider;

  private final Provider<PellaVexDependencies> dependenciesProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private CloudPellaVexActivity_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> imageLoaderProvider,
      Provider<PellaVexRepository> repositoryProvider,
      Provider<PellaVexDependencies> dependenciesProvider,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.repositoryProvider = repositoryProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
  }

  @Override
  public void injectMembers(CloudPellaVexActivity instance) {
    // Fields are set in a fixed order: image loader, repository, dependencies, then web view
    // feature, with each provider called once per injection.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectPellaVexRepository(instance, repositoryProvider.get());
    injectPellaVexDependencies(instance, dependenciesProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
  }

  public static void injectAuthorizedWebViewFeature(CloudPellaVexActivity instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    // Plain field assignment with no null check, so whatever the provider returned is stored as
    // is.
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  public static void injectImageLoader(CloudPellaVexActivity instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPellaVexDependencies(CloudPellaVexActivity instance,
      PellaVexDependencies pellaVexDependencies) {
    instance.pellaVexDependencies = pellaVexDependencies;
  }

  public static void injectPellaVexRepository(CloudPellaVexActivity instance,
      PellaVexRepository pellaVexRepository) {
    instance.pellaVexRepository = pellaVexRepository;
  }
}
