/*
 * Sets OnBoardingActivity's read-storage permissions delegate field, asking the Dagger provider
 * for a value on each injectMembers call.
 */
package ru.pelraro.cloud.onboarding.autoupload;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private OnBoardingActivity_MembersInjector(
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider) {
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
  }

  /**
   * This static setter assigns the field directly. It can be called without an injector instance,
   * but the field must be visible from this package.
   */
  public static void injectReadStoragePermissionsDelegate(OnBoardingActivity instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }
}
