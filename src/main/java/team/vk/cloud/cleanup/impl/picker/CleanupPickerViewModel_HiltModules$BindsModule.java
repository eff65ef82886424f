package team.vk.cloud.cleanup.impl.picker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CleanupPickerViewModel's assisted factory into the Hilt assisted view-model map under the
 * view model's class key, where the picker destination's creation callback receives it.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CleanupPickerViewModel_HiltModules$BindsModule {
    private CleanupPickerViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CleanupPickerViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object binds(CleanupPickerViewModel.Factory factory);
}
