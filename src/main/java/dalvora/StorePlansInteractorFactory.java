/*
 * Builds the StorePlansInteractor through BillingInteractorModule from the RuStore, Google and
 * Huawei billing helpers, which it takes individually rather than as the combined
 * StoreBillingHelper. get() resolves the three providers in that order and passes them to the
 * static providePlansInteractor, which forwards them to the module and rejects a null result.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor;
import ru.pelraro.cloud.di.module.billing.BillingInteractorModule;

public final class StorePlansInteractorFactory implements Factory<StorePlansInteractor> {
    private final BillingInteractorModule module;

    private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

    private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

    private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

    private StorePlansInteractorFactory(BillingInteractorModule module,
                                       Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
                                       Provider<GoogleBillingHelper> googleBillingHelperProvider,
                                       Provider<HuaweiBillingHelper> huaweiBillingHelperProvider) {
        this.module = module;
        this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
        this.googleBillingHelperProvider = googleBillingHelperProvider;
        this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    }

    /**
     * The static method is named providePlansInteractor, but it calls the module's
     * provideStorePlansInteractor, so a search for one name does not find the other.
     */
    public static StorePlansInteractor providePlansInteractor(BillingInteractorModule module, RustoreBillingHelper rustoreBillingHelper, GoogleBillingHelper googleBillingHelper, HuaweiBillingHelper huaweiBillingHelper) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(
                module.provideStorePlansInteractor(rustoreBillingHelper, googleBillingHelper, huaweiBillingHelper));
    }

    @Override
    public StorePlansInteractor get() {
        // Each call resolves the three helper providers again, left to right, before calling the
        // module.
        return providePlansInteractor(
                module,
                rustoreBillingHelperProvider.get(),
                googleBillingHelperProvider.get(),
                huaweiBillingHelperProvider.get())
        ;
    }
}
