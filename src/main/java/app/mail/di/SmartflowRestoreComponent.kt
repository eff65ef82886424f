/*
 * Dependency scope that lazily provides a SmartflowRestoreRouter. It resolves the router through
 * the inherited registry under its own class, and builds it with no arguments when the factory
 * runs.
 */
package app.mail.di

import com.vk.auth.smartflow.SmartflowRestoreRouter
import app.lazy.CachingLazy as LazyDelegate
import app.di.ServiceScope
import app.di.SingletonHolder

class SmartflowRestoreComponent(
  singletonHolder: SingletonHolder,
) : ServiceScope(singletonHolder) {

    val smartflowRestoreRouter: SmartflowRestoreRouter by LazyDelegate {
        registry.resolve(SmartflowRestoreRouter::class) {
            createSmartflowRestoreRouter()
        }
    }

    private fun createSmartflowRestoreRouter(): SmartflowRestoreRouter {
        return SmartflowRestoreRouter()
    }
}
