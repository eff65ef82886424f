/*
 * Exposes SmartflowHelper and PasskeyHelper as delegated properties of a service scope. When first
 * read, each property runs an initializer that asks the scope's holder for the instance of that
 * class. If the holder has none, the initializer creates it with the given factory, so the helper
 * lives in the holder rather than in this object.
 */
package auth.smartflow

import app.lazy.CachingLazy as LazyDelegate
import app.di.ServiceScope
import app.di.SingletonHolder
import resolver.PasskeyHelper
import resolver.SmartflowHelper

class ValidateAccountHelpers(holder: SingletonHolder) : ServiceScope(holder) {

    val smartflowHelper: SmartflowHelper by LazyDelegate(
        SmartflowHelperInitializer(this) { SmartflowHelper() }
    )

    val passkeyHelper: PasskeyHelper by LazyDelegate(
        PasskeyHelperInitializer(this) { PasskeyHelper() }
    )

    // Берёт экземпляр из общего хранилища, при отсутствии создаёт его через factory
    private class SmartflowHelperInitializer(
        private val holder: ServiceScope,
        private val factory: () -> SmartflowHelper
    ) : () -> SmartflowHelper {
        override fun invoke(): SmartflowHelper =
            ServiceScope.getHolder(holder).getOrCreate(SmartflowHelper::class, factory)
    }

    /**
     * Mirrors SmartflowHelperInitializer, with the lookup keyed by PasskeyHelper::class so the two
     * helpers are stored separately.
     */
    private class PasskeyHelperInitializer(
        private val holder: ServiceScope,
        private val factory: () -> PasskeyHelper
    ) : () -> PasskeyHelper {
        override fun invoke(): PasskeyHelper =
            ServiceScope.getHolder(holder).getOrCreate(PasskeyHelper::class, factory)
    }
}
