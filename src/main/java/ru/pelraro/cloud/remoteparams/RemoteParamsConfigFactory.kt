/*
 * Builds the RemoteParamsFactory for remote parameters. createConfig initializes the given Omicron
 * instance for the release environment with the fingerprint provider, HTTP client supplier,
 * analytics handler, user id provider and logger. It then wraps that instance in an
 * OmicronRemoteParamsConfig, and createFactory puts this single config in a list. Omicron
 * initialization is therefore a side effect of createFactory.
 */
package ru.pelraro.cloud.remoteparams

import android.content.Context

import okhttp3.OkHttpClient

import ru.pelraro.cloud.analytics.OmicronAnalyticsHandler
import ru.pelraro.omicron.Environment
import ru.pelraro.omicron.Omicron
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.account.UserIdProvider
import ru.pelraro.omicron.fingerprint.OmicronFingerprint
import ru.pelraro.util.log.Logger

import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.core.remoteconfiguration.data.OmicronRemoteParamsConfig

private fun createConfig(
    omicron: Omicron,
    applicationContext: Context,
    omicronFingerprint: OmicronFingerprint,
    omicronAnalyticsHandler: OmicronAnalyticsHandler,
    remoteParamsOkClientProvider: (() -> OkHttpClient),
    userIdProvider: UserIdProvider,
    logger: Logger
): OmicronRemoteParamsConfig {
    // init runs on each createConfig call, before the config object wraps the same instance, so
    // every createFactory call re-initializes the omicron it receives.
    omicron.init(
        applicationContext,
        OmicronConfig
            .builder(Environment.RELEASE, userIdProvider)
            .setFingerprintDataProviders(mutableListOf(omicronFingerprint))
            .setRemoteParamsOkClientProvider(remoteParamsOkClientProvider, false)
            .setRemoteParamsTTL(240L)
            .setAnalyticsHandler(omicronAnalyticsHandler)
            .setRemoteParamsRemote("params-host.example")
            .setObserveIAHApp(true)
            .setObserveIAHRemote(true)
            .setObserveOmicronIAHRemote(true)
            .setObserveOmicronIAHApp(true)
            .setObserveDebugOptionsRemote(true)
            .setObserveDebugOptionsApp(true)
            .setAnalyticsAvailable(false)
            .setLogger(logger)
            .build()
    )
    // The handler's initialized flag is read once, at this moment; a later change to the handler
    // does not update this config.
    return OmicronRemoteParamsConfig(omicron, analyticsAvailable = omicronAnalyticsHandler.initialized)
}

/**
 * Arguments are passed on to createConfig in its own order, where the client provider comes after
 * the analytics handler.
 */
fun createFactory(
    omicron: Omicron,
    remoteParamsOkClientProvider: () -> OkHttpClient,
    applicationContext: Context,
    omicronFingerprint: OmicronFingerprint,
    omicronAnalyticsHandler: OmicronAnalyticsHandler,
    userIdProvider: UserIdProvider,
    logger: Logger
) = RemoteParamsFactory(
    listOf(
        createConfig(
            omicron,
            applicationContext,
            omicronFingerprint,
            omicronAnalyticsHandler,
            remoteParamsOkClientProvider,
            userIdProvider,
            logger
        )
    )
)
