/*
 * Injects five dependencies into a PermissionsRequestPromoActivity. injectMembers pulls one value
 * from each stored Provider and hands it to a matching static setter, which writes the activity's
 * field directly. The setters are public and static, so any single field can be set without an
 * injector instance. The direct field writes compile only because those activity fields are
 * accessible from this package.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModelFactory;
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.PermissionRequestorFactory;

public final class PermissionsRequestPromoActivity_MembersInjector implements MembersInjector<PermissionsRequestPromoActivity> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  private final Provider<PermissionsRequestViewModelFactory> viewModelFactoryProvider;

  private final Provider<PermissionRequestorFactory> permissionRequestorFactoryProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  private PermissionsRequestPromoActivity_MembersInjector(Provider<ThemeProvider> themeProviderProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider,
      Provider<PermissionsRequestViewModelFactory> viewModelFactoryProvider,
      Provider<PermissionRequestorFactory> permissionRequestorFactoryProvider) {
    this.themeProviderProvider = themeProviderProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionRequestorFactoryProvider = permissionRequestorFactoryProvider;
  }

  @Override
  public void injectMembers(PermissionsRequestPromoActivity instance) {
    // Every call asks each provider anew, so whether the activity gets a shared or a fresh object
    // depends on that provider. A provider that throws stops injection partway and leaves the
    // later fields unset.
    injectThemeProvider(instance, themeProviderProvider.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectNotificationsPermissionDelegate(instance, notificationsPermissionDelegateProvider.get());
    // The factory from viewModelFactoryProvider is stored in the activity field named
    // viewModelAssistedFactory.
    injectViewModelAssistedFactory(instance, viewModelFactoryProvider.get());
    injectPermissionRequestorFactory(instance, permissionRequestorFactoryProvider.get());
  }

  public static void injectThemeProvider(PermissionsRequestPromoActivity instance,
      ThemeProvider themeProvider) {
    // Plain assignment with no null check, so a null value is stored as it is.
    instance.themeProvider = themeProvider;
  }

  public static void injectReadStoragePermissionsDelegate(PermissionsRequestPromoActivity instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  public static void injectNotificationsPermissionDelegate(
      PermissionsRequestPromoActivity instance,
      NotificationsPermissionDelegate notificationsPermissionDelegate) {
    instance.notificationsPermissionDelegate = notificationsPermissionDelegate;
  }

  public static void injectViewModelAssistedFactory(PermissionsRequestPromoActivity instance,
      PermissionsRequestViewModelFactory viewModelFactory) {
    instance.viewModelAssistedFactory = viewModelFactory;
  }

  public static void injectPermissionRequestorFactory(PermissionsRequestPromoActivity instance,
      PermissionRequestorFactory permissionRequestorFactory) {
    instance.permissionRequestorFactory = permissionRequestorFactory;
  }
}
