/*
 * Hands out a new UserLogoutEventsSourceImpl on every createSource call, typed as the
 * UserLogoutEventsSource interface.
 */
package logout

import ru.pelraro.cloud.feature.logout.UserLogoutEventsSource
import ru.pelraro.cloud.feature.logout.UserLogoutEventsSourceImpl

object LogoutEventsSourceProvider {

    fun createSource(): UserLogoutEventsSource {
        return UserLogoutEventsSourceImpl()
    }
}
