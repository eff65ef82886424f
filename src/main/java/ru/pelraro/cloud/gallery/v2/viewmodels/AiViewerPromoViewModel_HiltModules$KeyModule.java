/*
 * Registers AiViewerPromoViewModel in Hilt's view model key set within the activity-retained
 * component, so Hilt's view model factory recognises that class; the returned true is a fixed
 * placeholder and only the class key matters.
 */
package ru.pelraro.cloud.gallery.v2.viewmodels;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AiViewerPromoViewModel_HiltModules$KeyModule {
    private AiViewerPromoViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AiViewerPromoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
