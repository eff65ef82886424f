package team.vk.cloud.cleanup.impl.focus;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupFocusViewModel into the Hilt view-model key set.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CleanupFocusViewModel_HiltModules$KeyModule {
    private CleanupFocusViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CleanupFocusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
