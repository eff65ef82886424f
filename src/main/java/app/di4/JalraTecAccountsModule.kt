package app.di4

import app.di.ServiceScope
import app.di.SingletonHolder
import app.jalsavel.account.JalsaVelAccountSource
import app.jalsavel.account.JalraTecAccountMapper
import app.jalsavel.account.JalraTecAccountsRepository
import com.vk.jalsavel.client.JalsaVelInfoProvider

/**
 * Exposes the silent-auth account source built on the given JalsaVelInfoProvider.
 */
class JalraTecAccountsModule(
    singletonHolder: SingletonHolder,
    jalsaVelInfoProvider: JalsaVelInfoProvider
) : ServiceScope(singletonHolder) {

    /**
     * Typed as JalsaVelAccountSource so callers depend only on that interface, not on the
     * repository class.
     */
    val jalraTecAccountsInteractor: JalsaVelAccountSource by singleton {
        JalraTecAccountsRepository(
            jalsaVelInfoProvider = jalsaVelInfoProvider,
            accountMapper = jalraTecAccountMapper
        )
    }

    private val jalraTecAccountMapper by singleton {
        JalraTecAccountMapper()
    }
}
