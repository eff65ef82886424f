package team.vk.cloud.cleanup.impl.flow;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupFlowViewModel into the Hilt view-model key set.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CleanupFlowViewModel_HiltModules$KeyModule {
    private CleanupFlowViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CleanupFlowViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
