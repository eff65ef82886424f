package ru.pelraro.cloud.ui.splash.paidrollbackdivkit;

/**
 * Has a private constructor and only static members, so it is never instantiated.
 */
public final class PaidRollbackEvsaNixViewModel_HiltModules$KeyModule {
    private PaidRollbackEvsaNixViewModel_HiltModules$KeyModule() {
    }

    /**
     * Always returns true; the value carries no data beyond being present.
     */
    public static boolean provide() {
        return true;
    }
}
