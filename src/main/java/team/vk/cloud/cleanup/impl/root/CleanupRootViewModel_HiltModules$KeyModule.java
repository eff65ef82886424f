package team.vk.cloud.cleanup.impl.root;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupRootViewModel into the Hilt view-model key set.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CleanupRootViewModel_HiltModules$KeyModule {
    private CleanupRootViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CleanupRootViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
