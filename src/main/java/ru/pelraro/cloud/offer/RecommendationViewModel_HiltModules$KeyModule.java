/*
 * Puts RecommendationViewModel into the activity-retained Hilt view-model key set. provide adds a
 * true entry under the lazy class key of that view model, and the private constructor stops anyone
 * from creating the module.
 */
package ru.pelraro.cloud.offer;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class RecommendationViewModel_HiltModules$KeyModule {
    private RecommendationViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecommendationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
