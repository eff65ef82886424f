/*
 * Registers PaidRollbackEvsaNixViewModel's class key, with the value true, in Hilt's view-model
 * key set within the activity-retained component, so Hilt's factory treats that view model as one
 * it injects.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class PaidRollbackEvsaNixViewModel_HiltModules$KeyModule {
    private PaidRollbackEvsaNixViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaidRollbackEvsaNixViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
