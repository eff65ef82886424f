/*
 * Registers GalleryV3ViewModel in Hilt's view model key set within the activity-retained
 * component; the constant true value is only a placeholder, and the class key is what marks the
 * view model as Hilt-managed.
 */
package ru.pelraro.cloud.gallery.v3;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class GalleryV3ViewModel_HiltModules$KeyModule {
    private GalleryV3ViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GalleryV3ViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
