/*
 * Produces a RustoreBillingHelper through BillingModule from a Context, a CoroutineScope and an
 * IRustoreBillingConfig. get() resolves all three providers on every call and forwards the values
 * to the static method. That method calls the module and throws if the helper comes back null.
 */
package dalvora;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.billing.config.IRustoreBillingConfig;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;

public final class RustoreBillingHelperFactory implements Factory<RustoreBillingHelper> {
    private final BillingModule module;

    private final Provider<Context> contextProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    /**
     * Supplies the RuStore config that becomes the helper's third module argument.
     */
    private final Provider<IRustoreBillingConfig> rustoreBillingConfigProvider;

    private RustoreBillingHelperFactory(BillingModule module,
                                          Provider<Context> contextProvider,
                                          Provider<CoroutineScope> coroutineScopeProvider,
                                          Provider<IRustoreBillingConfig> rustoreBillingConfigProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.rustoreBillingConfigProvider = rustoreBillingConfigProvider;
    }

    public static RustoreBillingHelper provideRustoreBillingHelper(BillingModule module,
                                                                   Context context,
                                                                   CoroutineScope coroutineScope,
                                                                   IRustoreBillingConfig rustoreBillingConfig) {
        // checkNotNullFromProvides turns a null helper from the module into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideRustoreBillingHelper(context, coroutineScope, rustoreBillingConfig));
    }

    @Override
    public RustoreBillingHelper get() {
        // Java evaluates the arguments left to right, so the context is resolved first and the
        // config last, and each call makes a new module request.
        return provideRustoreBillingHelper(
                module,
                contextProvider.get(),
                coroutineScopeProvider.get(),
                rustoreBillingConfigProvider.get());
    }
}
