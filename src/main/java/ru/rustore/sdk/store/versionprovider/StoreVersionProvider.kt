/*
 * Fetches the installed store app's version by binding to its version service and returns the
 * answer as a Single. fetchVersion checks that the app is installed, resolves a service component
 * for the version action and binds with a VersionServiceConnection. That connection's connect and
 * disconnect callbacks emit the outcome and then unbind. The connection sits in a Ref.ObjectRef so
 * that callbacks built before it can still reach it. Errors from every step are mapped to
 * RuStoreException, and the work is subscribed on Dispatchers.scheduler.
 */
package ru.rustore.sdk.store.versionprovider

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.util.PackageUtils
import ru.rustore.sdk.core.util.ServiceConnectionUtils
import ru.rustore.sdk.core.util.ServiceResolver
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.reactive.single.mapError
import ru.rustore.sdk.reactive.single.subscribeOn
import serviceconnection.ConnectionDelegate
import serviceconnection.VersionServiceConnection
import storeversion.StoreVersionInfo

class StoreVersionProvider(
    private val context: Context
) {

    /**
     * Keeps a throwable that is already a RuStoreException as it is. Any other throwable is
     * wrapped with its own message, or a blank one when it has none, and kept as the cause.
     */
    private fun Throwable.toRuStoreException(): RuStoreException =
        this as? RuStoreException ?: RuStoreException(message ?: "", this)

    fun fetchVersion(): Single<StoreVersionInfo> = Single.create<StoreVersionInfo> { emitter ->
        val intent = Intent(VERSION_SERVICE_ACTION)
        // A missing store app is reported before any service lookup; return@create leaves the
        // block without binding.
        if (!PackageUtils.isRuStoreInstalled(context)) {
            emitter.onError(RuStoreNotInstalledException())
            return@create
        }

        val services = context.packageManager.queryIntentServices(
            intent,
            0
        )
        // A null pick means no suitable service answered the action, which is reported with
        // RuStoreOutdatedException.
        val component = ServiceResolver.pickComponent(services)
        if (component == null) {
            emitter.onError(RuStoreOutdatedException())
            return@create
        } else {
            // Setting the component makes the intent explicit, so bindService targets exactly the
            // chosen service.
            intent.component = component
        }

        // Shared holder so the callbacks can reach the connection created below
        val connection = Ref.ObjectRef<ServiceConnection>()
        val onServiceConnected = ConnectionCallback(
            emitter = emitter,
            versionProvider = this,
            connection = connection
        )
        val onServiceDisconnected = DisconnectionCallback(
            emitter = emitter,
            versionProvider = this,
            connection = connection
        )
        // Assigned only after both callbacks exist; the callbacks read connection.element when
        // they fire, not when they are built.
        connection.element = VersionServiceConnection(
            connectionDelegate = ConnectionDelegate(),
            onServiceConnected = onServiceConnected,
            onServiceDisconnected = onServiceDisconnected
        )
        try {
            val flags = Context.BIND_AUTO_CREATE
            // A false return means the bind did not go ahead; unbind is still called on the
            // connection before the Single fails.
            if (!context.bindService(intent, connection.element, flags)) {
                ServiceConnectionUtils.unbind(context, connection.element)
                emitter.onError(RuStoreException("bindService returned false"))
            }
        } catch (e: Throwable) {
            ServiceConnectionUtils.unbind(context, connection.element)
            emitter.onError(e)
        }
    }.mapError { error ->
        error.toRuStoreException()
    }.subscribeOn(Dispatchers.scheduler)

    /**
     * Passes the version read from the bound service on, then releases the binding.
     */
    private class ConnectionCallback(
        private val emitter: SingleEmitter<StoreVersionInfo>,
        private val versionProvider: StoreVersionProvider,
        private val connection: Ref.ObjectRef<ServiceConnection>,
    ) : (Result<StoreVersionInfo>) -> Unit {
        override fun invoke(result: Result<StoreVersionInfo>) {
            // Emits the service's answer as success or error, whichever the Result holds.
            result.fold(
                onSuccess = { emitter.onSuccess(it) },
                onFailure = { emitter.onError(it) },
            )
            // Unbinds right after the first answer, so each fetch holds the binding only until the
            // version arrives.
            ServiceConnectionUtils.unbind(versionProvider.context, connection.element)
        }
    }

    /**
     * A disconnect counts as failure, after which the binding is released.
     */
    private class DisconnectionCallback(
        private val emitter: SingleEmitter<StoreVersionInfo>,
        private val versionProvider: StoreVersionProvider,
        private val connection: Ref.ObjectRef<ServiceConnection>,
    ) : () -> Unit {
        override fun invoke() {
            // Losing the service connection is reported as an error before the binding is
            // released.
            emitter.onError(RuStoreException("onServiceDisconnected"))
            ServiceConnectionUtils.unbind(versionProvider.context, connection.element)
        }
    }

    private companion object {

        /**
         * The intent action that the store app's version service must declare to be found by
         * queryIntentServices.
         */
        private const val VERSION_SERVICE_ACTION = "ru.vk.store.provider.StoreVersionProvider"
    }
}
