/*
 * Supplies an unscoped component that has no registered factory by reading its STUB instance
 * through reflection. The outer factory ignores both the provider and the params and delegates to
 * a holder. The holder caches the stub after the first lookup that succeeds, so every request
 * returns the same object.
 */
package app.di.context

import com.vk.di.component.DiUnscopedComponent
import com.vk.di.internal.component.factory.UnscopedFactory
import app.di7.DiParams
import di.component.DiComponent
import di.component.provider.UnscopedComponentFactory
import di.component.provider.UnscopedComponentProvider
import kotlin.reflect.KClass

internal class UnscopedStubComponentFactory(
    kClass: KClass<out DiComponent>
) : UnscopedFactory {
    private val holder = UnscopedComponentHolder(kClass)
    /**
     * The provider and params are not used; every call returns the holder's stub.
     */
    override fun create(
        provider: UnscopedComponentProvider,
        params: DiParams?,
    ): DiComponent = holder.getComponent()

    // Caches the component's STUB instance after the first lookup
    private class UnscopedComponentHolder(
        private val kClass: KClass<out DiComponent>
    ) : UnscopedComponentFactory<DiUnscopedComponent> {
        lateinit var stub: DiUnscopedComponent

        // Shares getComponent with the outer factory, so both entry points see the same cached
        // stub.
        override fun create(provider: UnscopedComponentProvider): DiUnscopedComponent =
            getComponent()

        fun getComponent(): DiUnscopedComponent {
            if (this::stub.isInitialized) return stub
            return try {
                stub = kClass.getStubInstance() as DiUnscopedComponent
                stub
            } catch (e: Throwable) {
                // Any error from the lookup or the cast becomes an IllegalStateException, and the
                // next call tries the lookup again.
                throw IllegalStateException("$kClass has no registered factories and lacks STUB field, $e",)
            }
        }
    }
}
