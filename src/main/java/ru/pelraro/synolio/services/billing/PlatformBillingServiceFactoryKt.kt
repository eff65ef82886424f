/*
 * Lets an ApiFactoryScope register the billing factory on a V8 engine in one call.
 */
@file:JvmName("PlatformBillingServiceFactoryKt")

package ru.pelraro.synolio.services.billing

import com.eclipsesource.v8.V8 as V8_2
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

fun ApiFactoryScope.registerBillingService(
    environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>,
    provider: () -> BillingService,
) {
    val factory = PlatformBillingServiceFactory(environment, provider)
    // Registers the name again without the key check the constructor makes, so it runs even when
    // init has already registered it.
    environment.engine.registerJavaMethod(
        factory,
        PlatformBillingServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformBillingServiceFactory.FACTORY_FUNCTION_NAME,
        emptyArray()
    )
}
