/*
 * Builds the StorePurchaseInteractor through BillingInteractorModule from the RuStore, Google and
 * Huawei helpers, resolving them in that order on each get(). The static providePurchaseInteractor
 * forwards them to the module method providePurchaseInfo and throws if that method returns null.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor;
import ru.pelraro.cloud.di.module.billing.BillingInteractorModule;

public final class StorePurchaseInteractorFactory implements Factory<StorePurchaseInteractor> {
    private final BillingInteractorModule module;

    private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

    private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

    private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

    private StorePurchaseInteractorFactory(BillingInteractorModule module,
                                          Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
                                          Provider<GoogleBillingHelper> googleBillingHelperProvider,
                                          Provider<HuaweiBillingHelper> huaweiBillingHelperProvider) {
        this.module = module;
        this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
        this.googleBillingHelperProvider = googleBillingHelperProvider;
        this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    }

    public static StorePurchaseInteractor providePurchaseInteractor(BillingInteractorModule module, RustoreBillingHelper rustoreBillingHelper, GoogleBillingHelper googleBillingHelper, HuaweiBillingHelper huaweiBillingHelper) {
        // The module method has a different name from this static method, providePurchaseInfo
        // rather than a name ending in PurchaseInteractor, so a search for one does not find the
        // other.
        return Preconditions.checkNotNullFromProvides(
                module.providePurchaseInfo(rustoreBillingHelper, googleBillingHelper, huaweiBillingHelper));
    }

    @Override
    public StorePurchaseInteractor get() {
        // Java evaluates arguments left to right, so the RuStore helper is obtained first and the
        // Huawei helper last, and all three are obtained again on every call.
        return providePurchaseInteractor(
                module,
                rustoreBillingHelperProvider.get(),
                googleBillingHelperProvider.get(),
                huaweiBillingHelperProvider.get()
        );
    }
}
