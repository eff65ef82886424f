/*
 * Registers a push token with a push provider service in another app over a bound AIDL interface.
 * PushIPCClient extends BaseIPCClient, turns the binder into a PushProvider, and builds
 * registerForPushes from four small callables. An action calls the provider with the token and
 * projectId. One mapper wraps the AIDL result and the chosen host into a RegisterResult, and
 * another turns an exception into a failed Result. A finder resolves which service component to
 * bind in a host package, by intent action with a fixed class name as fallback.
 */
package ru.rustore.sdk.pushclient.ipc

import android.content.ComponentName
import android.content.Context
import android.os.IBinder
import com.vk.push.common.AppInfo
import ru.pelraro.util.log.Logger
import com.vk.push.core.base.AidlResult
import com.vk.push.core.base.AsyncCallback
import com.vk.push.core.ipc.BaseIPCClient
import com.vk.push.core.push.PushProvider
import com.vk.push.core.push.RegisterForPushesResult
import com.vk.push.core.utils.findServiceByAction
import pushclient.PushClient
import push.register.RegisterResult
import ru.rustore.sdk.pushclient.binding.NoHostToBindCallback

internal class PushIPCClient(
    private val projectId: String,
    context: Context,
    preferredHosts: List<AppInfo>,
    logger: Logger,
    onNoHostToBind: NoHostToBindCallback,
) : BaseIPCClient<PushProvider>(
    context,
    preferredHosts,
    logger = logger,
    onNoHostToBind = onNoHostToBind
), PushClient {

    override val logTag = "PushIPCClient"

    /**
     * Converts the raw binder of the connected service into the PushProvider proxy that
     * RegisterForPushesAction is later invoked with.
     */
    override fun createInterface(service: IBinder): PushProvider =
        PushProvider.Stub.asInterface(service)

    /**
     * Each call builds a fresh action carrying this token and a fresh finder bound to this client,
     * and hands them with the two mappers to makeAsyncRequest from the base class.
     */
    override suspend fun registerForPushes(
        token: String,
    ): Result<RegisterResult> = makeAsyncRequest(
        RegisterForPushesAction(token = token, client = this),
        "registerForPushes",
        RegisterResultMapper,
        RegisterFailureMapper,
        PushServiceFinder(client = this)
    )

    companion object {
        @JvmStatic
        fun findPushService(packageName: String, client: PushIPCClient): ComponentName {
            val component = client.context.findServiceByAction(
                packageName,
                "com.vk.push.PUSH_SERVICE"
            )
            // A null lookup means no service in packageName declares the action; this is only
            // logged as a warning, and no exception is raised.
            if (component == null) {
                val message = "Unable to resolve service in $packageName by action com.vk.push.PUSH_SERVICE, try connect to com.vk.push.pushsdk.ipc.PushService"
                client.logger.warn(message)
                // Fall back to the default push service class of the host package
                return ComponentName(packageName, "com.vk.push.pushsdk.ipc.PushService")
            } else {
                return component
            }
        }
    }

    private class RegisterForPushesAction(
        private val token: String,
        private val client: PushIPCClient,
    ) : (@JvmSuppressWildcards PushProvider, AsyncCallback) -> Unit {
        override fun invoke(provider: PushProvider, asyncCallback: AsyncCallback) {
            // The token comes from the action itself, while projectId is read from the enclosing
            // client.
            provider.registerForPushes(token, client.projectId, asyncCallback)
        }
    }

    private object RegisterResultMapper : (AidlResult, AppInfo) -> Result<RegisterResult> {
        override fun invoke(aidlResult: AidlResult, host: AppInfo): Result<RegisterResult> {
            // The cast requires the AIDL payload to be a RegisterForPushesResult; any other type
            // throws ClassCastException here.
            val registerResult = RegisterResult(aidlResult.data as RegisterForPushesResult, host)
            return Result.success(registerResult)
        }
    }

    private object RegisterFailureMapper : (Exception) -> Result<RegisterResult> {
        override fun invoke(exception: Exception): Result<RegisterResult> {
            // Exceptions are passed on unchanged as a failed Result.
            return Result.failure(exception)
        }
    }

    private class PushServiceFinder(
        private val client: PushIPCClient
    ) : (@JvmSuppressWildcards String) -> ComponentName {
        override fun invoke(packageName: String): ComponentName {
            // Lets the static lookup be passed where a plain (String) -> ComponentName function is
            // expected.
            return findPushService(packageName = packageName, client = client)
        }
    }
}
