/*
 * Sets the notificationsPermissionDelegate field of a NotificationSettingsFragment. injectMembers
 * obtains a NotificationsPermissionDelegate from the provider stored at construction, calling get
 * once per injection. It hands that delegate to the static setter, which only assigns the field
 * and can also be called directly with an existing delegate.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.notificationSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;

public final class NotificationSettingsFragment_MembersInjector implements MembersInjector<NotificationSettingsFragment> {
  private final Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  public NotificationSettingsFragment_MembersInjector(
      Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider) {
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
  }

  @Override
  public void injectMembers(NotificationSettingsFragment instance) {
    injectNotificationsPermissionDelegate(instance, notificationsPermissionDelegateProvider.get());
  }

  public static void injectNotificationsPermissionDelegate(NotificationSettingsFragment instance,
      NotificationsPermissionDelegate notificationsPermissionDelegate) {
    // Assigning directly requires the field to stay visible from this package.
    instance.notificationsPermissionDelegate = notificationsPermissionDelegate;
  }
}
