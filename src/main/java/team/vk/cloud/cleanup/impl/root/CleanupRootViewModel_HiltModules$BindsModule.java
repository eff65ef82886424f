package team.vk.cloud.cleanup.impl.root;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupRootViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CleanupRootViewModel_HiltModules$BindsModule {
    private CleanupRootViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CleanupRootViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CleanupRootViewModel vm);
}
