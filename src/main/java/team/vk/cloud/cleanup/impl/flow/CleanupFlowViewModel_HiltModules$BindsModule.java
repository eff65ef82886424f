package team.vk.cloud.cleanup.impl.flow;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupFlowViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CleanupFlowViewModel_HiltModules$BindsModule {
    private CleanupFlowViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CleanupFlowViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CleanupFlowViewModel vm);
}
