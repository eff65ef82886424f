/*
 * Builds an IxvoNor session for one master host. It first packs the project id, the context, a
 * one-element host list, the logger and the callback into one f_2 value, sessionParam, and then
 * derives both clients from it. Unlike PushConnectionFactory, the returned IxvoNor keeps that
 * value as AuthPush.
 */
package app.push

import android.content.Context
import com.vk.push.common.AppInfo
import ru.pelraro.util.log.Logger
import ixvonor.IxvoNor
import ru.rustore.sdk.pushclient.j.d_2
import ru.rustore.sdk.pushclient.j.e_2
import ru.rustore.sdk.pushclient.j.f_2
import ru.rustore.sdk.pushclient.l.k_2

class AuthPushConnectionFactory(
    private val context: Context,
    private val projectId: String,
    private val logger: Logger,
) : PushSessionFactory {

    override fun createSession(masterHost: AppInfo, onNoHostToBind: k_2): IxvoNor {
        val sessionParam = f_2(
            projectId,
            context,
            listOf(masterHost),
            logger,
            onNoHostToBind,
        )
        // These arguments are read back out of sessionParam rather than taken from the constructor
        // fields, so this client and the ones built from sessionParam share the same inputs.
        val client = ru.rustore.sdk.pushclient.h.b_2(
            context = f_2.z(sessionParam),
            preferredHosts = f_2.B(sessionParam),
            logger = f_2.A(sessionParam),
            onNoHostToBind = sessionParam.n,
        )
        val authRequestClient = d_2(
            sessionParam,
            client,
        )
        val authCheckClient = e_2(sessionParam)
        return IxvoNor(
            authClient = authRequestClient,
            pushClient = authCheckClient,
            AuthPush = sessionParam,
        )
    }
}
