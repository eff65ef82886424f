package ru.pelraro.cloud.ui.views

import kotlin.jvm.internal.PropertyReference0Impl

/**
 * Names the property "synolio" with its JVM getter signature returning a Deferred; the arity
 * argument is 0.
 */
private class SynolioReference(receiver: CloudBaseApplication) : PropertyReference0Impl(
    receiver,
    CloudBaseApplication::class.java,
    "synolio",
    "getSynolio()Lkotlinx/coroutines/Deferred;",
    0
) {
    /**
     * Reads the property from the bound receiver on every call.
     */
    override fun get(): Any? = (receiver as CloudBaseApplication).synolio
}
