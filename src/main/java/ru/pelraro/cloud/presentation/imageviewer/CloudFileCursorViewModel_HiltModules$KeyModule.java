/*
 * Registers CloudFileCursorViewModel in Hilt's view-model key set for the activity-retained
 * component, so Hilt's view-model factory accepts this class as one it can build through
 * injection.
 */
package ru.pelraro.cloud.presentation.imageviewer;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CloudFileCursorViewModel_HiltModules$KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CloudFileCursorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }

    /**
     * The private constructor stops instantiation, because the module is used only through its
     * static provider.
     */
    private CloudFileCursorViewModel_HiltModules$KeyModule() {
    }
}
