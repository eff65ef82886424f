/*
 * Injects six dependencies into a GarreRelActivity's fields. injectMembers pulls one value from
 * each provider and assigns it through the matching static method, in a fixed order: storage
 * permission delegate, gallery browser, auto-upload controller, external navigation, theme state,
 * then the ValleTix feature API. The static methods also work alone to set a single field.
 */
package team.vk.cloud.garrerel.ui.host.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import cloud.zallario.ThemeState;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider;
import team.vk.cloud.garrerel.extdependencies.cloud.GalleryBrowserProvider;
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;

/**
 * Holds one provider per injected field; providers are queried on each injectMembers call, not at
 * construction.
 */
public final class GarreRelActivity_MembersInjector implements MembersInjector<GarreRelActivity> {
  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<GalleryBrowserProvider> galleryBrowserProvider$source_composite_v2;

  private final Provider<AutoUploadController> autoUploadControllerProvider;

  private final Provider<ExternalNavigationProvider> externalNavigationProvider$source_composite_v2;

  /**
   * Supplies a ThemeState, which injectUiFeatureController stores in the activity's
   * uiFeatureController field.
   */
  private final Provider<ThemeState> dependencyProvider;

  private final Provider<ValleTixFeatureApi> valleTixFeatureApiProvider;

  private GarreRelActivity_MembersInjector(
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<GalleryBrowserProvider> galleryBrowserProvider$source_composite_v2,
      Provider<AutoUploadController> autoUploadControllerProvider,
      Provider<ExternalNavigationProvider> externalNavigationProvider$source_composite_v2,
      Provider<ThemeState> dependencyProvider,
      Provider<ValleTixFeatureApi> valleTixFeatureApiProvider) {
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.galleryBrowserProvider$source_composite_v2 = galleryBrowserProvider$source_composite_v2;
    this.autoUploadControllerProvider = autoUploadControllerProvider;
    this.externalNavigationProvider$source_composite_v2 = externalNavigationProvider$source_composite_v2;
    this.dependencyProvider = dependencyProvider;
    this.valleTixFeatureApiProvider = valleTixFeatureApiProvider;
  }

  @Override
  public void injectMembers(GarreRelActivity instance) {
    // Each get() happens just before its assignment, so a provider that throws leaves the earlier
    // fields set and the later ones untouched.
    injectReadStoragePermissionDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectGalleryBrowserProvider(instance, galleryBrowserProvider$source_composite_v2.get());
    injectAutoUploadController(instance, autoUploadControllerProvider.get());
    injectExternalNavigationProvider(instance, externalNavigationProvider$source_composite_v2.get());
    injectUiFeatureController(instance, dependencyProvider.get());
    injectValleTixFeatureApi(instance, valleTixFeatureApiProvider.get());
  }

  public static void injectUiFeatureController(GarreRelActivity instance, ThemeState dependency) {
    // The field is assigned directly from this class, so it must stay non-private in
    // GarreRelActivity for this to compile.
    instance.uiFeatureController = dependency;
  }

  public static void injectAutoUploadController(GarreRelActivity instance,
      AutoUploadController autoUploadController) {
    instance.autoUploadController = autoUploadController;
  }

  public static void injectExternalNavigationProvider(GarreRelActivity instance,
      ExternalNavigationProvider externalNavigationProvider) {
    instance.externalNavigationProvider = externalNavigationProvider;
  }

  public static void injectGalleryBrowserProvider(GarreRelActivity instance,
      GalleryBrowserProvider galleryBrowserProvider) {
    instance.galleryBrowserProvider = galleryBrowserProvider;
  }

  public static void injectValleTixFeatureApi(GarreRelActivity instance,
      ValleTixFeatureApi valleTixFeatureApi) {
    instance.valleTixFeatureApi = valleTixFeatureApi;
  }

  /**
   * These methods take values already resolved and do not check for null, so a null dependency is
   * stored as is.
   */
  public static void injectReadStoragePermissionDelegate(GarreRelActivity instance,
      ReadStoragePermissionsDelegate readStoragePermissionDelegate) {
    instance.readStoragePermissionDelegate = readStoragePermissionDelegate;
  }
}
