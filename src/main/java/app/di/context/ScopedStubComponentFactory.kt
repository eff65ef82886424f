/*
 * Supplies a component for a scoped class that has no registered factory by reading the class's
 * STUB instance through reflection. The outer factory adapts the scoped factory interface and
 * ignores the params it is given. An inner holder looks the stub up once and returns the cached
 * instance on later calls, so every scope gets the same object.
 */
package app.di.context

import com.vk.di.component.DiScopedComponent
import com.vk.di.internal.component.factory.ScopedFactory
import app.di7.DiParams
import di.component.DiComponent
import di.component.provider.ScopedComponentProvider
import di.component.provider.ScopedComponentFactory
import di.scope.DiScopeKey
import kotlin.reflect.KClass

internal class ScopedStubComponentFactory(
    kClass: KClass<out DiComponent>
) : ScopedFactory {
    /**
     * One holder per factory instance, so the stub cache lives only as long as this factory.
     */
    private val holder = ScopedComponentHolder(kClass)

    override fun create(
        scopeKey: DiScopeKey,
        provider: ScopedComponentProvider<out DiScopeKey>,
        params: DiParams?,
    ): DiComponent {
        // Params are dropped and the provider goes in unused by the holder, so a stub never
        // depends on other components.
        @Suppress("UNCHECKED_CAST")
        return holder.create(
            provider as ScopedComponentProvider<DiScopeKey>,
            key = scopeKey
        )
    }

    // Caches the component's STUB instance after the first lookup
    private class ScopedComponentHolder(
        private val kClass: KClass<out DiComponent>
    ) : ScopedComponentFactory<DiScopedComponent<DiScopeKey>, DiScopeKey> {
        lateinit var stub: DiScopedComponent<DiScopeKey>

        @Suppress("UNCHECKED_CAST")
        override fun create(
            provider: ScopedComponentProvider<DiScopeKey>,
            key: DiScopeKey,
        ): DiScopedComponent<DiScopeKey> {
            // Once the lookup has succeeded it is never repeated; failures are not cached, so the
            // lookup runs again on the next call.
            if (this::stub.isInitialized) return stub
            return try {
                stub = kClass.getStubInstance() as DiScopedComponent<DiScopeKey>
                stub
            } catch (e: Throwable) {
                // Any failure, whether a missing companion, a missing STUB or a failed cast,
                // becomes an IllegalStateException whose message includes the cause.
                throw IllegalStateException("$kClass has no registered factories and lacks STUB field, $e",)
            }
        }
    }
}
