package ru.pelraro.cloud.ui.settingsRedesign.autoupload.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UnlimitedUploadPlateCloseActionHolder;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.GetUploadSourcesUseCase;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.UnlimitedUploadConditionsInteractor;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.UnlimitedUploadConditionsInteractorImpl;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.UnlimitedUploadSettingsInteractor;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.UnlimitedUploadSettingsInteractorImpl;
import ru.pelraro.cloud.utils.Preferences;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider;

/**
 * Provides what the auto-upload settings screen's view model takes.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class SettingsAutoUploadConfigModule {
    private SettingsAutoUploadConfigModule() {
    }

    @Provides
    static UnlimitedUploadPlateCloseActionHolder providePlateCloseActionHolder() {
        return new UnlimitedUploadPlateCloseActionHolder();
    }

    @Provides
    static UnlimitedUploadSettingsInteractor provideUnlimitedUploadSettingsInteractor(
            Provider<RemoteParams> remoteParamsProvider) {
        return new UnlimitedUploadSettingsInteractorImpl(remoteParamsProvider);
    }

    @Provides
    static UnlimitedUploadConditionsInteractor provideUnlimitedUploadConditionsInteractor(
            Provider<Preferences> preferencesProvider, Billing billing) {
        return new UnlimitedUploadConditionsInteractorImpl(preferencesProvider, billing);
    }

    @Provides
    static GetUploadSourcesUseCase provideGetUploadSourcesUseCase(UploadSdkProvider uploadSdkProvider) {
        return new GetUploadSourcesUseCase(uploadSdkProvider);
    }
}
