/*
 * Supplies the StoreBillingInteractor from BillingInteractorModule by combining a
 * StorePurchaseInteractor with the StoreBillingHelper. get() resolves the purchase interactor
 * before the helper and hands both to the static method. That method calls the module and throws
 * if the module returns null.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.interactor.StoreBillingInteractor;
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor;
import ru.pelraro.cloud.di.module.billing.BillingInteractorModule;

public final class StoreBillingInteractorFactory implements Factory<StoreBillingInteractor> {
    /**
     * This factory depends on BillingInteractorModule, not on the BillingModule that the helper
     * factories use.
     */
    private final BillingInteractorModule module;

    private final Provider<StorePurchaseInteractor> purchaseInteractorProvider;

    private final Provider<StoreBillingHelper> storeBillingHelperProvider;

    private StoreBillingInteractorFactory(BillingInteractorModule module,
                                          Provider<StorePurchaseInteractor> purchaseInteractorProvider,
                                          Provider<StoreBillingHelper> storeBillingHelperProvider) {
        this.module = module;
        this.purchaseInteractorProvider = purchaseInteractorProvider;
        this.storeBillingHelperProvider = storeBillingHelperProvider;
    }

    public static StoreBillingInteractor provideStoreBillingInteractor(BillingInteractorModule module, StorePurchaseInteractor purchaseInteractor, StoreBillingHelper storeBillingHelper) {
        // A null interactor from the module makes checkNotNullFromProvides throw a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideStoreBillingInteractor(purchaseInteractor, storeBillingHelper));
    }

    @Override
    public StoreBillingInteractor get() {
        return provideStoreBillingInteractor(
                module,
                purchaseInteractorProvider.get(),
                storeBillingHelperProvider.get()
        );
    }
}
