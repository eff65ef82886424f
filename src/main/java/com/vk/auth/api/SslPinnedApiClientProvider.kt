/*
 * Supplies the VK API SDK with an OkHttp client that is built on a background executor as soon as
 * the provider is constructed. The build starts from a base client and can install the socket
 * factory from SslSocketFactoryHolder. It also adds user-agent, rate-limiting, owner-header and
 * screen-header interceptors plus a PrefsCookieJar. Callers of getOkHttpClient block until that
 * build finishes. Configurators queued earlier are then applied to it in order under a shared
 * lock, each replacing the cached client.
 */
package com.vk.auth.api

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.owner.OwnerConfig
import app.owner.OwnerHeaderInterceptor
import app.ratelimit.RequestRateLimiter
import app.quanetra.SslSocketFactoryHolder
import app.util.AppLogger
import com.vk.api.sdk.VkApiConfig
import com.vk.api.sdk.OkHttpProvider
import app.di.factory.UserAgentFactory
import ru.pelraro.cloud.data.api.UserAgentInterceptor
import com.vk.api.sdk.utils.DefaultUserAgent
import com.vk.api.sdk.utils.UserAgent
import com.vk.core.util.ScreenUtils
import com.vk.quanetra.network.okhttp.security.PinnedCertificateStore
import com.vk.quanetra.network.okhttp.security.QuaneTraProvider
import com.vk.superapp.core.errors.VkAppsErrors
import net.garvevia.PrefsCookieJar
import okhttp3.OkHttpClient
import ratelimit.RateLimitingInterceptor
import screen.ScreenHeaderInterceptor
import ssl.applySslFactory
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class SslPinnedApiClientProvider(
	context: Context,
	quaneTraEnabled: Boolean,
	private val xOwnerConfig: OwnerConfig = OwnerConfig.createDefault(),
	private val xScreenHeaderProvider: (() -> String)? = null,
	executorService: ExecutorService,
	private val userAgentProvider: (() -> UserAgent)? = null
) : OkHttpProvider() {

	/**
	 * Cached result of the background build or of the latest configurator; volatile so the
	 * unlocked read in obtainClient sees writes made under the lock.
	 */
	@Volatile
	private var client: OkHttpClient? = null

	private val pinningCallback = PinningCallback()

	/**
	 * Created only when interceptorHolder is first used, which buildClient does only when
	 * quaneTraEnabled is true.
	 */
	private val sslClient by lazy { createPinningClient(context, quaneTraEnabled) }

	private val interceptorHolder by lazy(::createSslInterceptorHolder)

	/**
	 * Submitted during construction, so building begins before any caller asks for the client.
	 */
	private val clientFuture = executorService.submit(Callable {
		buildClient(context, quaneTraEnabled)
	})

	private val lock = Any()
	/**
	 * Configurators wait here until the next getOkHttpClient call applies them.
	 */
	private val pendingConfigurators = ConcurrentLinkedQueue<OkHttpProvider.Configurator>()

	override fun getOkHttpClient(): OkHttpClient {
		// The unlocked check skips the lock when nothing is queued.
		if (!pendingConfigurators.isEmpty()) {
			synchronized(lock) {
				for (configurator in pendingConfigurators) {
					// Each configurator starts from the client left by the previous one, so their
					// changes accumulate in queue order.
					client = configurator.configure(obtainClient().newBuilder()).build()
				}
				// Cleared inside the lock, so enqueueConfigurator, which takes the same lock,
				// cannot add an entry that is then dropped without being applied.
				pendingConfigurators.clear()
			}
		}
		return obtainClient()
	}

	override fun enqueueConfigurator(f: OkHttpProvider.Configurator) {
		synchronized(lock) {
			pendingConfigurators.add(f)
		}
	}

	/**
	 * Double-checked: after the first success the lock is skipped; before it, callers wait on the
	 * future, and a failed build is rethrown by get as an ExecutionException on every call.
	 */
	private fun obtainClient(): OkHttpClient {
		return client ?: synchronized(lock) {
			client ?: clientFuture.get().also { client = it }
		}
	}

	private fun createSslInterceptorHolder(): SslSocketFactoryHolder {
		return SslSocketFactoryHolder()
			.apply { configure(sslClient, true) }
	}

	private fun buildClient(context: Context, quaneTraEnabled: Boolean): OkHttpClient {
		// only loads the VkAppsErrors object
		VkAppsErrors
		// A new DefaultOkHttpClientProvider is made for this build, and its client's settings seed
		// this builder.
		return DefaultOkHttpClientProvider(context.applicationContext).getOkHttpClient()
			.newBuilder()
			.apply {
				// This is the only place interceptorHolder is touched, so the pinning setup is
				// skipped entirely when the flag is off.
				if (quaneTraEnabled) {
					applySslFactory(interceptorHolder.obtainSocketFactory())
				}
			}
			.addInterceptor(UserAgentInterceptor(userAgentProvider?.invoke() ?: createDefaultUserAgent(context)))
			.addInterceptor(RateLimitingInterceptor(RateLimitingInterceptor.RateLimit(4, 1000), RequestRateLimiter))
			.apply {
				// Owner and screen headers are added only when configured; interceptors run in the
				// order they are added.
				if (xOwnerConfig.isEnabled) {
					addInterceptor(OwnerHeaderInterceptor(xOwnerConfig.apiMethods))
				}
				if (xScreenHeaderProvider != null) {
					addInterceptor(ScreenHeaderInterceptor(xScreenHeaderProvider))
				}
			}
			.cookieJar(PrefsCookieJar(context))
			.build()
	}

	private fun createDefaultUserAgent(context: Context): UserAgent {
		// A lookup failure leaves the version name and code empty in the user agent instead of
		// failing the build.
		val packageInfo: PackageInfo? = try {
			context.packageManager.getPackageInfo(context.packageName, 0)
		} catch (e: Exception) {
			null
		}
		val appInfo = context.packageManager.getApplicationInfo(
			context.packageName,
			PackageManager.GET_META_DATA
		)
		val metaData = appInfo.metaData
		// Uses the sak_version meta-data up to its first plus sign; for example, "1.4.0+12" for
		// package pkg gives SAK_1.4.0(pkg).
		val userAgentAppName = "SAK_${
			metaData.get("sak_version")
				.toString()
				.trim()
				.substringBefore("+")
		}(${context.packageName})"
		return DefaultUserAgent(
			userAgentAppName,
			packageInfo?.versionName.orEmpty(),
			packageInfo?.versionCode?.toString().orEmpty(),
			ScreenUtils.getPhysicalDisplaySize(context)
		)
	}

	private fun createPinningClient(context: Context, quaneTraEnabled: Boolean) =
		PinnedCertificateStore(context, VkApiConfig.getDefaultDomain())
			.also { it.addListener(pinningCallback) }
			.let { QuaneTraProvider(it, quaneTraEnabled) }

	/**
	 * Standalone provider that builds its client on the first call and reuses it afterwards.
	 */
	class DefaultOkHttpClientProvider(private val appContext: Context) : OkHttpProvider() {

		@Volatile
		private var client: OkHttpClient? = null

		override fun getOkHttpClient(): OkHttpClient {
			if (client == null) {
				client = OkHttpClient.Builder()
					.d(20, TimeUnit.SECONDS)
					.T(30, TimeUnit.SECONDS)
					.V(20, TimeUnit.SECONDS)
					.i(true)
					.j(true)
					.addInterceptor(UserAgentInterceptor(UserAgentFactory.create(appContext)))
					.build()
			}
			return client!!
		}

		/**
		 * Applies the configurator at once instead of queueing it.
		 */
		override fun enqueueConfigurator(f: OkHttpProvider.Configurator) {
			client = f.configure(getOkHttpClient().newBuilder()).build()
		}
	}

	/**
	 * Listener on the certificate store: success is ignored, and errors are only logged.
	 */
	private class PinningCallback : PinnedCertificateStore.Listener {
		override fun onSuccess() = Unit

		override fun onError(e: Throwable) {
			AppLogger.logErrorWith(e.message.toString(), e)
		}

	}

	companion object
}
