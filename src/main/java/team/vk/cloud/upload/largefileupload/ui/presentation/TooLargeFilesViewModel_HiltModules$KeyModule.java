/*
 * Marks TooLargeFilesViewModel as a Hilt view model. The one provider puts an entry under its lazy
 * class key into the key-set map, installed in the activity-retained component.
 */
package team.vk.cloud.upload.largefileupload.ui.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TooLargeFilesViewModel_HiltModules$KeyModule {
    private TooLargeFilesViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TooLargeFilesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        // The boolean is never read for meaning. What counts is the entry's key being present in
        // the map.
        return true;
    }
}
