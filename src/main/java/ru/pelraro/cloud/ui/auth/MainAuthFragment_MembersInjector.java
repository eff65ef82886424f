/*
 * Fills the dependency fields of a MainAuthFragment. It holds eight Dagger providers, and
 * injectMembers calls get on each one in a fixed order. Each value goes to a static setter that
 * writes the matching field on the fragment directly. The fields are assigned without accessors,
 * so MainAuthFragment must keep them visible to this package. The remote-params dependency is
 * itself a provider, so it is stored as a provider and no RemoteParams is fetched at injection
 * time.
 */
package ru.pelraro.cloud.ui.auth;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.feature.upload.uploadsdk.RestoreAutoUploadStateToSdkUseCase;
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase;
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider;

public final class MainAuthFragment_MembersInjector implements MembersInjector<MainAuthFragment> {
  private final Provider<AuthEventAggregator> authEventAggregatorProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<UploadSdkProvider> uploadSdkProvider;

  private final Provider<UpdateUploadSdkStateOnConditionsUpdateUseCase> updateUploadSdkStateOnConditionsChangedUseCaseProvider;

  private final Provider<RestoreAutoUploadStateToSdkUseCase> restoreAutoUploadStateToSdkUseCaseProvider;

  private final Provider<SyncMailAutoUploadSettingsUseCase> useCaseProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * Private; each argument is stored unchanged, and none is checked for null.
   */
  private MainAuthFragment_MembersInjector(Provider<AuthEventAggregator> authEventAggregatorProvider,
      Provider<ThumbBind> thumbBindProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<UploadSdkProvider> uploadSdkProvider,
      Provider<UpdateUploadSdkStateOnConditionsUpdateUseCase> updateUploadSdkStateOnConditionsChangedUseCaseProvider,
      Provider<RestoreAutoUploadStateToSdkUseCase> restoreAutoUploadStateToSdkUseCaseProvider,
      Provider<SyncMailAutoUploadSettingsUseCase> useCaseProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.authEventAggregatorProvider = authEventAggregatorProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.uploadSdkProvider = uploadSdkProvider;
    this.updateUploadSdkStateOnConditionsChangedUseCaseProvider = updateUploadSdkStateOnConditionsChangedUseCaseProvider;
    this.restoreAutoUploadStateToSdkUseCaseProvider = restoreAutoUploadStateToSdkUseCaseProvider;
    this.useCaseProvider = useCaseProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * If a provider throws, the exception propagates and the fields already set stay assigned. For
   * example, a failure in the fourth get leaves the aggregator, ThumbBind and settings repository
   * set but uploadSdkProvider untouched.
   */
  @Override
  public void injectMembers(MainAuthFragment instance) {
    injectAuthEventAggregatorV2(instance, authEventAggregatorProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
    injectUploadSdkProvider(instance, uploadSdkProvider.get());
    injectUpdateUploadSdkStateOnConditionsChangedUseCase(instance, updateUploadSdkStateOnConditionsChangedUseCaseProvider.get());
    injectRestoreAutoUploadStateToSdkUseCase(instance, restoreAutoUploadStateToSdkUseCaseProvider.get());
    // Goes through injectUseCase, which writes the same syncMailAutoUploadSettingsUseCase field as
    // injectSyncMailAutoUploadSettingsUseCase.
    injectUseCase(instance, useCaseProvider.get());
    // The outer get yields the inner RemoteParams provider, and that provider is stored as it is.
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  /**
   * Each static setter writes one field with no null check, so a null argument leaves the field
   * null.
   */
  public static void injectAuthEventAggregatorV2(MainAuthFragment instance,
      AuthEventAggregator authEventAggregator) {
    instance.authEventAggregatorV2 = authEventAggregator;
  }

  public static void injectThumbBind(MainAuthFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectAutoUploadSettingsRepository(MainAuthFragment instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  public static void injectUploadSdkProvider(MainAuthFragment instance,
      UploadSdkProvider uploadSdkProvider) {
    instance.uploadSdkProvider = uploadSdkProvider;
  }

  public static void injectUpdateUploadSdkStateOnConditionsChangedUseCase(
      MainAuthFragment instance, UpdateUploadSdkStateOnConditionsUpdateUseCase updateUploadSdkStateOnConditionsChangedUseCase) {
    instance.updateUploadSdkStateOnConditionsChangedUseCase = updateUploadSdkStateOnConditionsChangedUseCase;
  }

  public static void injectRestoreAutoUploadStateToSdkUseCase(MainAuthFragment instance,
      RestoreAutoUploadStateToSdkUseCase restoreAutoUploadStateToSdkUseCase) {
    instance.restoreAutoUploadStateToSdkUseCase = restoreAutoUploadStateToSdkUseCase;
  }

  /**
   * Writes the same field as injectUseCase, so whichever of the two runs last decides the value.
   */
  public static void injectSyncMailAutoUploadSettingsUseCase(MainAuthFragment instance,
      SyncMailAutoUploadSettingsUseCase syncMailAutoUploadSettingsUseCase) {
    instance.syncMailAutoUploadSettingsUseCase = syncMailAutoUploadSettingsUseCase;
  }

  public static void injectUseCase(MainAuthFragment instance,
      SyncMailAutoUploadSettingsUseCase useCase) {
    instance.syncMailAutoUploadSettingsUseCase = useCase;
  }

  public static void injectRemoteParamsProvider(MainAuthFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
