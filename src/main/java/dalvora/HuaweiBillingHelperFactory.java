/*
 * Produces a HuaweiBillingHelper through BillingModule from a Context, a CoroutineScope and an
 * IHuaweiBillingConfig. get() resolves the three providers and forwards the values to the static
 * method. That method calls the module and turns a null result into a NullPointerException.
 */
package dalvora;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.billing.config.IHuaweiBillingConfig;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;

public final class HuaweiBillingHelperFactory implements Factory<HuaweiBillingHelper> {
    private final BillingModule module;

    private final Provider<Context> contextProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    /**
     * Supplies the config object that becomes the helper's third module argument.
     */
    private final Provider<IHuaweiBillingConfig> huaweiBillingConfigProvider;

    private HuaweiBillingHelperFactory(BillingModule module,
                                          Provider<Context> contextProvider,
                                          Provider<CoroutineScope> coroutineScopeProvider,
                                          Provider<IHuaweiBillingConfig> huaweiBillingConfigProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.huaweiBillingConfigProvider = huaweiBillingConfigProvider;
    }

    public static HuaweiBillingHelper provideHuaweiBillingHelper(BillingModule module, Context context, CoroutineScope coroutineScope, IHuaweiBillingConfig huaweiBillingConfig) {
        // A null helper from the module is rejected here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideHuaweiBillingHelper(context, coroutineScope, huaweiBillingConfig));
    }

    @Override
    public HuaweiBillingHelper get() {
        // Java evaluates these arguments left to right, so the context is resolved first and the
        // config last, and each call builds a new module request.
        return provideHuaweiBillingHelper(
                module,
                contextProvider.get(),
                coroutineScopeProvider.get(),
                huaweiBillingConfigProvider.get());
    }
}
