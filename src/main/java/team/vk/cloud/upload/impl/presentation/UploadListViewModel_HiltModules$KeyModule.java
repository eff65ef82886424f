/*
 * Marks UploadListViewModel as a Hilt view model. The one provider puts an entry into the
 * view-model key-set map, installed in the activity-retained component. The key is lazy, so it is
 * the class name rather than a class reference.
 */
package team.vk.cloud.upload.impl.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class UploadListViewModel_HiltModules$KeyModule {
    /**
     * The constructor is private because the module is used only through its static provider.
     */
    private UploadListViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UploadListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        // The boolean is never used for anything. What counts is that the map has an entry under
        // this view model's key.
        return true;
    }
}
