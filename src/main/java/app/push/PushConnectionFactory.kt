/*
 * Builds an IxvoNor session for one master host from two independently constructed clients. They
 * share the context, the logger and a one-element host list. The caller's callback is wrapped
 * separately for each client.
 */
package app.push

import android.content.Context
import com.vk.push.common.AppInfo
import ru.pelraro.util.log.Logger
import ixvonor.IxvoNor
import ru.rustore.sdk.pushclient.l.k_2

class PushConnectionFactory(
    private val context: Context,
    private val projectId: String,
    private val logger: Logger,
) : PushSessionFactory {

    override fun createSession(masterHost: AppInfo, onNoHostToBind: k_2): IxvoNor {
        val preferredHosts = listOf(masterHost)
        val authClient = ru.rustore.sdk.pushclient.h.b_2(
            context = context,
            preferredHosts = preferredHosts,
            logger = logger,
            onNoHostToBind = ru.rustore.sdk.pushclient.p.b_2(onNoHostToBind)
        )
        val pushClient = ru.rustore.sdk.pushclient.y.b_2(
            projectId = projectId,
            context = context,
            preferredHosts = preferredHosts,
            logger = logger,
            onNoHostToBind = ru.rustore.sdk.pushclient.p.c_2(onNoHostToBind)
        )
        // AuthPush stays null here, unlike the session from AuthPushConnectionFactory.
        return IxvoNor(
            authClient = authClient,
            pushClient = pushClient,
            AuthPush = null
        )
    }
}
