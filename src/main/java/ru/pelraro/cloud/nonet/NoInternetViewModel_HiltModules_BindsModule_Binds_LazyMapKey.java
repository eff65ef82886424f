package ru.pelraro.cloud.nonet;

public final class NoInternetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Class name that serves as the lazy map key for NoInternetViewModel.
     */
    public static String lazyClassKeyName = "ru.pelraro.cloud.nonet.NoInternetViewModel";
}
