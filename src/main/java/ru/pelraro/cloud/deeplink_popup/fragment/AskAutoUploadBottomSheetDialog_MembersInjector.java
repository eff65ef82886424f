/*
 * Fills three fields of an AskAutoUploadBottomSheetDialog with values taken from Dagger providers.
 * injectMembers pulls one value from each provider and hands it to a matching static setter, which
 * assigns it straight to the dialog's field. The static setters can also be called on their own
 * with values already in hand. Because the setters write the fields directly, those fields must
 * not be private in the dialog.
 */
package ru.pelraro.cloud.deeplink_popup.fragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public final class AskAutoUploadBottomSheetDialog_MembersInjector implements MembersInjector<AskAutoUploadBottomSheetDialog> {
  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is created until injectMembers
   * runs.
   */
  private AskAutoUploadBottomSheetDialog_MembersInjector(
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public void injectMembers(AskAutoUploadBottomSheetDialog instance) {
    // Calls get() on every provider each time it runs, in the order read delegate, write delegate,
    // settings repository. Each field receives whatever its provider returns at that moment,
    // whether that is a new object or a shared one.
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
  }

  /**
   * Injects the {@code autoUploadSettingsRepository} field.
   */
  public static void injectAutoUploadSettingsRepository(
      AskAutoUploadBottomSheetDialog instance, AutoUploadSettingsRepository autoUploadSettingsRepository) {
    // A plain assignment: a null argument is stored as null, and a second call overwrites the
    // first value.
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  /**
   * Injects the {@code readStoragePermissionsDelegate} field.
   */
  public static void injectReadStoragePermissionsDelegate(
      AskAutoUploadBottomSheetDialog instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    // Same direct write as the other setters, with no null check and no guard against being called
    // twice.
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  /**
   * Injects the {@code writeStoragePermissionsDelegate} field.
   */
  public static void injectWriteStoragePermissionsDelegate(
      AskAutoUploadBottomSheetDialog instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    // Overwrites any earlier value, so calling injectMembers again replaces the delegate too.
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }
}
