package ru.pelraro.cloud.gallery.v3;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts GalleryV3ViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class GalleryV3ViewModel_HiltModules$BindsModule {
    private GalleryV3ViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GalleryV3ViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GalleryV3ViewModel vm);
}
