package team.vk.cloud.cleanup.impl.onboarding;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupOnboardingViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CleanupOnboardingViewModel_HiltModules$BindsModule {
    private CleanupOnboardingViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CleanupOnboardingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CleanupOnboardingViewModel vm);
}
