/*
 * Sets the notifications permission delegate on a SettingsPushNotificationsFragment. injectMembers
 * fetches one delegate from the stored provider per call and writes it into the fragment's
 * package-visible field through the static setter, which can also be called directly.
 */
package ru.pelraro.cloud.ui.settingsRedesign.notifications;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;

public final class SettingsPushNotificationsFragment_MembersInjector implements MembersInjector<SettingsPushNotificationsFragment> {
  private final Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  private SettingsPushNotificationsFragment_MembersInjector(
      Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider) {
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
  }

  @Override
  public void injectMembers(SettingsPushNotificationsFragment instance) {
    // Each injection asks the provider again; whether the delegate is the same object each time
    // depends on its binding.
    injectNotificationsPermissionDelegate(instance, notificationsPermissionDelegateProvider.get());
  }

  public static void injectNotificationsPermissionDelegate(SettingsPushNotificationsFragment instance,
      NotificationsPermissionDelegate notificationsPermissionDelegate) {
    instance.notificationsPermissionDelegate = notificationsPermissionDelegate;
  }
}
