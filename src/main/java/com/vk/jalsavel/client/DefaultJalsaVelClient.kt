package com.vk.jalsavel.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import app.util.AuthLogger
import com.vk.api.sdk.VKApiConfig
import com.vk.core.util.DeviceIdUtils
import com.vk.jalsavel.IJalsaVelService
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.JalsaVelInfoUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Binds to the silent sign-in service of every other installed app that carries it and asks it
 * for its accounts through [IJalsaVelService].
 */
open class DefaultJalsaVelClient(context: Context) : JalsaVelClient {

    private val context: Context = context.applicationContext

    @Volatile
    private var configurator: JalsaVelConfigurator? = null

    @Volatile
    private var appId: Int = 0

    @Volatile
    private var apiVersion: String? = null

    /** One uuid per sign-in attempt; [clear] starts a new attempt. */
    @Volatile
    private var uuid: String = UUID.randomUUID().toString()

    override val ttl: Long = DEFAULT_TTL_MS

    override val providersFinder = JalsaVelClient.ProvidersFinder { onlyEnabled ->
        @Suppress("DEPRECATION")
        context.packageManager.getInstalledPackages(PackageManager.GET_SERVICES)
            .flatMap { it.services.orEmpty().asList() }
            .filter { it.name == SERVICE_CLASS && it.packageName != context.packageName }
            .filter { !onlyEnabled || (it.enabled && it.applicationInfo.enabled) }
            .map { ComponentName(it.packageName, it.name) }
    }

    override fun configure(builder: JalsaVelConfigurator.Builder) {
        configurator = builder.build()
    }

    override fun setAppId(appId: Int) {
        this.appId = appId
    }

    override fun setApiVersion(apiVersion: String) {
        this.apiVersion = apiVersion
    }

    /** Kept as given. */
    @Volatile
    private var apiConfig: VKApiConfig? = null

    override fun applyApiConfig(config: VKApiConfig) {
        this.apiConfig = config
    }

    override fun reset() {
        uuid = UUID.randomUUID().toString()
    }

    override fun clear() {
        reset()
    }

    /** Only logged: [IJalsaVelService] has no call that hands hashes to a provider. */
    override fun sendExtendedHashes(hashes: List<ExtendedSilentTokenHash>) {
        AuthLogger.d("DefaultJalsaVelClient - ${hashes.size} extended hashes")
    }

    override fun getJalsaVelInfos(): List<JalsaVelInfo> = getInfo(DEFAULT_TIMEOUT_MS)

    override fun getInfoObservable(timeoutMillis: Long): Observable<List<JalsaVelInfo>> =
        Observable.fromCallable { getInfo(timeoutMillis) }.subscribeOn(Schedulers.io())

    override fun getInfo(timeoutMillis: Long): List<JalsaVelInfo> {
        val digest = JalsaVelInfoUtils.getAppSecret(context) ?: return emptyList()
        val deadline = System.currentTimeMillis() + timeoutMillis
        return providersFinder.findProviders(true).flatMap { component ->
            requestProvider(component, digest, deadline - System.currentTimeMillis())
        }
    }

    private fun requestProvider(component: ComponentName, digest: String, timeoutMillis: Long): List<JalsaVelInfo> {
        if (timeoutMillis <= 0) return emptyList()
        val result = AtomicReference<List<JalsaVelInfo>>(emptyList())
        val done = CountDownLatch(1)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // The binder call blocks, so it leaves the main thread the connection reports on.
                Schedulers.io().scheduleDirect {
                    try {
                        val service = IJalsaVelService.JalsaVelStub.asInterface(binder)
                        result.set(
                            service.getJalsaVelInfos(
                                appId, context.packageName, digest, uuid, apiVersion,
                                DeviceIdUtils.getDeviceId(context), null
                            ).orEmpty()
                        )
                    } catch (e: Exception) {
                        AuthLogger.logError("JalsaVel provider ${name.packageName} failed", e)
                    } finally {
                        done.countDown()
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                done.countDown()
            }
        }
        val bound = try {
            context.bindService(Intent().setComponent(component), connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            AuthLogger.logError("JalsaVel provider ${component.packageName} refused", e)
            false
        }
        if (!bound) return emptyList()
        try {
            done.await(timeoutMillis, TimeUnit.MILLISECONDS)
        } finally {
            runCatching { context.unbindService(connection) }
        }
        return result.get()
    }

    private companion object {
        /** The host side of silent sign-in, com.vk.jalsavel.host.JalsaVelService. */
        const val SERVICE_CLASS = "com.vk.jalsavel.host.JalsaVelService"
        val DEFAULT_TTL_MS = TimeUnit.MINUTES.toMillis(1)
        val DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5)
    }
}
