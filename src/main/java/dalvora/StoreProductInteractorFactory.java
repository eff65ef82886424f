/*
 * Produces the StoreProductInteractor from BillingInteractorModule with no injected dependencies.
 * get() only calls the static method, which uses the module's provideBilling and rejects a null
 * result.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor;
import ru.pelraro.cloud.di.module.billing.BillingInteractorModule;

public final class StoreProductInteractorFactory implements Factory<StoreProductInteractor> {
    private final BillingInteractorModule module;

    private StoreProductInteractorFactory(BillingInteractorModule module) {
        this.module = module;
    }

    public static StoreProductInteractor provideStoreProductInteractor(BillingInteractorModule module) {
        // Throws a NullPointerException if provideBilling returns null.
        return Preconditions.checkNotNullFromProvides(module.provideBilling());
    }

    @Override
    public StoreProductInteractor get() {
        return provideStoreProductInteractor(module);
    }
}
