package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.di.module.billing.BillingInteractorModule;
import ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface;

/**
 * Binds LoadProductsInteractorInterface to whatever the module returns. The factory needs nothing
 * but the module itself.
 */
public final class LoadProductsInteractorFactory implements Factory<LoadProductsInteractorInterface> {
    private final BillingInteractorModule module;

    private LoadProductsInteractorFactory(BillingInteractorModule module) {
        this.module = module;
    }

    /**
     * The module method name, providesLoadProductsInteractorInterface, differs from this method's
     * name. Match on the module method when renaming.
     */
    public static LoadProductsInteractorInterface provideLoadProductsInteractor(BillingInteractorModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesLoadProductsInteractorInterface());
    }

    @Override
    public LoadProductsInteractorInterface get() {
        return provideLoadProductsInteractor(module);
    }
}
