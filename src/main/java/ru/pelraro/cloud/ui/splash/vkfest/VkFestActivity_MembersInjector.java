/*
 * Fills three fields of a VkFestActivity from providers. injectMembers asks each provider for a
 * value and passes it to the matching static setter, which writes the activity's field directly.
 * The static setters can also be called on their own to set one field without the others. Fields
 * are always set in the same order: the auth repository first, then the notifications delegate,
 * then the camera delegate.
 */
package ru.pelraro.cloud.ui.splash.vkfest;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.repositories.auth.SwaAuthRepository;

import team.vk.cloud.core.permissions.delegates.CameraPermissionDelegate;
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VkFestActivity_MembersInjector implements MembersInjector<VkFestActivity> {
  // Each provider is queried once per injectMembers call, so whether two activities share an
  // instance is decided by the provider, not by this class.
  private final Provider<SwaAuthRepository> swaAuthRepositoryProvider;

  private final Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  private final Provider<CameraPermissionDelegate> cameraPermissionDelegateProvider;

  private VkFestActivity_MembersInjector(
      Provider<SwaAuthRepository> swaAuthRepositoryProvider,
      Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider,
      Provider<CameraPermissionDelegate> cameraPermissionDelegateProvider) {
    this.swaAuthRepositoryProvider = swaAuthRepositoryProvider;
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
    this.cameraPermissionDelegateProvider = cameraPermissionDelegateProvider;
  }

  // Calls get() on all three providers in turn; if one throws, the fields after it stay unset
  // while those before it are already assigned.
  @Override
  public void injectMembers(VkFestActivity instance) {
    injectSwaAuthRepository(instance, swaAuthRepositoryProvider.get());
    injectNotificationsPermissionDelegate(instance, notificationsPermissionDelegateProvider.get());
    injectCameraPermissionDelegate(instance, cameraPermissionDelegateProvider.get());
  }

  // Assigns the field without reflection, so VkFestActivity must keep these fields accessible from
  // this package for this to compile.
  public static void injectCameraPermissionDelegate(VkFestActivity instance,
      CameraPermissionDelegate cameraPermissionDelegate) {
    instance.cameraPermissionDelegate = cameraPermissionDelegate;
  }

  public static void injectNotificationsPermissionDelegate(VkFestActivity instance,
      NotificationsPermissionDelegate notificationsPermissionDelegate) {
    instance.notificationsPermissionDelegate = notificationsPermissionDelegate;
  }

  public static void injectSwaAuthRepository(VkFestActivity instance,
      SwaAuthRepository swaAuthRepository) {
    instance.swaAuthRepository = swaAuthRepository;
  }
}
