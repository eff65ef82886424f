package team.vk.cloud.cleanup.impl.focus;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupFocusViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CleanupFocusViewModel_HiltModules$BindsModule {
    private CleanupFocusViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CleanupFocusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CleanupFocusViewModel vm);
}
