package team.vk.cloud.cleanup.impl.onboarding;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupOnboardingViewModel into the Hilt view-model key set.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CleanupOnboardingViewModel_HiltModules$KeyModule {
    private CleanupOnboardingViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CleanupOnboardingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
