/*
 * Records the view-model class name used as the lazy map key for provide().
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit;

public final class PaidRollbackEvsaNixViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.ui.splash.paidrollbackdivkit.PaidRollbackEvsaNixViewModel";
}
