/*
 * Holds a shared logger and a lazily built PushClientComponent wired from Dependencies and
 * ComponentProvider. The component is built only on the first read of componentLazy.value. It does
 * not receive IPC clients directly. Instead it receives a suspend lambda that fetches the holder
 * each time it runs, then builds an IxvoNorImpl from the auth and push clients.
 */
package ru.rustore.sdk.pushclient.di

import config.ConfigModuleProvider
import app.push.holders.ClientIdHolder
import ixvonor.IxvoNorImpl
import retry.RetryPolicy
import logger.DefaultLogger
import ru.pelraro.util.log.Logger
import com.vk.push.core.retry.RequestRetryComponent
import kotlinx.coroutines.coroutineScope
import ru.rustore.sdk.pushclient.coroutines.PushClientComponent
import ru.rustore.sdk.pushclient.push.PushMessageFlow
import ru.rustore.sdk.pushclient.ipc.SyncCoroutine
import ru.rustore.sdk.pushclient.ipc.ValidationFlow
import ru.rustore.sdk.pushclient.token.PushRegistrar
import ru.rustore.sdk.pushclient.token.TokenRefresher
import ru.rustore.sdk.pushclient.token.TokenSyncer

internal object ClientLogging {
    /**
     * The fallback DefaultLogger is used when either the config or its logger is null.
     */
    val logger: Logger = ConfigModuleProvider.config?.logger ?: DefaultLogger("VkpnsClientSdk")

    val componentLazy = lazy {
        // This is kept in a local so one repository value goes to both PushClientComponent and
        // TokenSyncer.
        val pushTokenRepository = Dependencies.pushTokenRepository()
        PushClientComponent(
            suspend {
                val clientsHolder = ComponentProvider.ixvoNorHolder()
                // coroutineScope suspends until the SyncCoroutine block and its children finish,
                // then returns that block's result.
                val ixvoNor = coroutineScope(SyncCoroutine(clientsHolder.ixvoNorRepository.componentClientsDataSource, false, null))
                IxvoNorImpl(ixvoNor.authIpcClient, ixvoNor.pushIpcClient)
            },
            pushTokenRepository,
            TokenSyncer(
                pushTokenRepository = pushTokenRepository,
                logger = logger
            ),
            ClientIdHolder(Dependencies.clientIdDataSourceHolder.value),
            TokenRefresher(
                PushMessageFlow(
                    ValidationFlow(RegisterPushTokenLambda(null))
                ),
                RetryPolicy(
                    ComponentProvider.logger,
                    RequestRetryComponent.createDefaultBackOffForRequest()
                ),
                Dependencies.ixvoNorDataSourceHolder.value,
                ComponentProvider.logger
            ),
            PushRegistrar(
                Dependencies.deviceRegistrar.value,
                Dependencies.pushStorage.value,
                ComponentProvider.logger
            ),
            Dependencies.analyticsSender(),
            Dependencies.analyticsTimingsStore.value,
            Dependencies.appInfoProvider.value,
            logger,
        )
    }
}
