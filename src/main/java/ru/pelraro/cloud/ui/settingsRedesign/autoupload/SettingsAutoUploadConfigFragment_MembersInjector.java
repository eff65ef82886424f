/*
 * Fills the seven dependency fields of a SettingsAutoUploadConfigFragment: two storage permission
 * delegates, an ObtaNoOptionsController, a RemoteParams provider, a LimitedAutoUploadHelper, an
 * AutoUploadSettingsRepository and Billing. One Dagger provider is kept per field. injectMembers
 * asks each provider for a value in declaration order and passes it to a static setter that
 * assigns the field directly. The setters can also be called one at a time, and they need the
 * target fields to be visible within this package.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Final with a private constructor, so other classes can neither subclass it nor build it
 * directly.
 */
public final class SettingsAutoUploadConfigFragment_MembersInjector implements MembersInjector<SettingsAutoUploadConfigFragment> {
  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<ObtaNoOptionsController> obtaNoOptionsControllerProvider;

  /**
   * Provider of a provider: the fragment keeps the inner RemoteParams provider rather than a value
   * fetched at injection time.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<LimitedAutoUploadHelper> limitedAutoUploadHelperProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<Billing> billingProvider;

  /**
   * All seven providers are stored in the constructor's parameter order; nothing is resolved until
   * injectMembers runs.
   */
  private SettingsAutoUploadConfigFragment_MembersInjector(
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<ObtaNoOptionsController> obtaNoOptionsControllerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<LimitedAutoUploadHelper> limitedAutoUploadHelperProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<Billing> billingProvider) {
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.obtaNoOptionsControllerProvider = obtaNoOptionsControllerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.limitedAutoUploadHelperProvider = limitedAutoUploadHelperProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(SettingsAutoUploadConfigFragment instance) {
    // Values are resolved eagerly, top to bottom. An exception from one get() leaves the later
    // fields untouched.
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectObtaNoOptionsController(instance, obtaNoOptionsControllerProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectLimitedAutoUploadHelper(instance, limitedAutoUploadHelperProvider.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
    injectBilling(instance, billingProvider.get());
  }

  /**
   * Each setter overwrites the field without a null check, so passing null clears that dependency.
   */
  public static void injectWriteStoragePermissionsDelegate(
      SettingsAutoUploadConfigFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }

  public static void injectReadStoragePermissionsDelegate(
      SettingsAutoUploadConfigFragment instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  /**
   * The setter only stores the reference and calls nothing on the controller.
   */
  public static void injectObtaNoOptionsController(SettingsAutoUploadConfigFragment instance,
      ObtaNoOptionsController obtaNoOptionsController) {
    instance.obtaNoOptionsController = obtaNoOptionsController;
  }

  public static void injectRemoteParamsProvider(SettingsAutoUploadConfigFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectLimitedAutoUploadHelper(SettingsAutoUploadConfigFragment instance,
      LimitedAutoUploadHelper limitedAutoUploadHelper) {
    instance.limitedAutoUploadHelper = limitedAutoUploadHelper;
  }

  public static void injectAutoUploadSettingsRepository(SettingsAutoUploadConfigFragment instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  /**
   * Running injectMembers again replaces all seven fields with fresh get() results; whether these
   * are the same objects depends on each provider.
   */
  public static void injectBilling(SettingsAutoUploadConfigFragment instance, Billing billing) {
    instance.billing = billing;
  }
}
