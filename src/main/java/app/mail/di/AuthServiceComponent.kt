/*
 * Dependency scope exposing a single AuthService, built lazily on first read by resolving it
 * through the registry inherited from ServiceScope, with the given provider as factory.
 */
package app.mail.di

import com.vk.superapp.api.generated.auth.AuthService
import app.lazy.CachingLazy as LazyDelegate
import app.di.ServiceScope
import app.di.SingletonHolder

class AuthServiceComponent(
  holder: SingletonHolder,
  authServiceProvider: () -> AuthService,
) : ServiceScope(holder) {

    val authService: AuthService by LazyDelegate {
        registry.resolve(AuthService::class) { authServiceProvider() }
    }
}
