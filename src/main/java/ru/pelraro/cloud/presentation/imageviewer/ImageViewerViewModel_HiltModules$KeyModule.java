/*
 * Registers ImageViewerViewModel in Hilt's view-model key set for the activity-retained component,
 * so Hilt can create that view model through injection.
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
public final class ImageViewerViewModel_HiltModules$KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ImageViewerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }

    /**
     * The private constructor prevents instantiation, because only the static provider is used.
     */
    private ImageViewerViewModel_HiltModules$KeyModule() {
    }
}
