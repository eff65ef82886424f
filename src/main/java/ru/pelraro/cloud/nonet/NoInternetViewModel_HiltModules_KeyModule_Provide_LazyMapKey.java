package ru.pelraro.cloud.nonet;

public final class NoInternetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Class name that serves as the lazy map key for the key-set entry.
     */
    public static String lazyClassKeyName = "ru.pelraro.cloud.nonet.NoInternetViewModel";
}
