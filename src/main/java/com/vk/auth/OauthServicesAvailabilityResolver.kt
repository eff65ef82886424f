/*
 * Decides which OAuth services to offer from a remote feature flag, and holds streams back until
 * two feature flags are known. Each flag is read directly once the feature provider is
 * initialized; otherwise its observable is used, with a timeout fallback. resolveServices splits
 * the caller's service list into enabled and disabled groups by the names listed in the flag's
 * values. mapToInfoList then turns each group into display infos. withFeatureGate and
 * observeAvailabilityChanges use combineLatest, so nothing is emitted until both flag streams have
 * produced a value.
 */
package com.vk.auth

import app.util.AuthLogger
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthServiceInfo
import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.anonymous.SakFeatures.Type
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class OauthServicesAvailabilityResolver {

	/**
	 * Passes each content value through unchanged, but only after both flag streams have emitted;
	 * later flag emissions re-emit the latest content value.
	 */
	fun <T> withFeatureGate(
		timeoutValue: Long,
		timeUnit: TimeUnit,
		content: Observable<T>
	): Observable<T> {
		val featureObs = observeFeatureEnabled(timeoutValue, timeUnit)
		val smartflowObs = observeSmartflowEnabled(timeoutValue, timeUnit)
		return Observable.combineLatest(
			content,
			featureObs,
			smartflowObs
		) { value, _, _ -> value }
	}

	/**
	 * A null input returns two empty lists without touching any flag; otherwise each flag emission
	 * yields a fresh split.
	 */
	fun getEnabledAndDisabledServices(
		enabledServices: List<VkOAuthService>?
	): Observable<EnabledAndDisabledOAuthServices> {
		if (enabledServices == null) {
			return Observable.just(EnabledAndDisabledOAuthServices())
		}

		// Fixed two-second wait; on timeout the fallback reports the feature as enabled, so the
		// split then depends on the feature's values.
		val featureLoader = observeFeatureEnabled(2L, TimeUnit.SECONDS)
		return featureLoader.map { enabled ->
			resolveServices(enabledServices, enabled)
		}
	}

	/**
	 * Emits Unit once both flags are known and again on each later flag emission, letting callers
	 * redo the split.
	 */
	fun observeAvailabilityChanges(
		timeoutValue: Long,
		timeUnit: TimeUnit
	): Observable<Unit> {
		return Observable.combineLatest(
			observeFeatureEnabled(timeoutValue, timeUnit),
			observeSmartflowEnabled(timeoutValue, timeUnit)
		) { _, _ -> }
	}

	/**
	 * Both lists default to empty, which is also the result for a null service list.
	 */
	data class EnabledAndDisabledOAuthServices(
		val enabledServices: List<VkOAuthServiceInfo> = emptyList(),
		val disabledServices: List<VkOAuthServiceInfo> = emptyList()
	)

	private fun resolveServices(
		initialOAuthServices: List<VkOAuthService>,
		isFeatureEnabled: Boolean
	): EnabledAndDisabledOAuthServices {
		/**
		 * When the flag is off, every service that maps to an info is returned as disabled and
		 * none as enabled.
		 */
		return if (!isFeatureEnabled) {
			AuthLogger.logInfo("[OauthServicesAvailabilityResolver] OAuth list feature disabled")
			EnabledAndDisabledOAuthServices(
				disabledServices = mapToInfoList(initialOAuthServices)
			)
		} else {
			val feature =
				SakFeatures.getProvider().getFeature(Type.FEATURE_VKC_AVAILABLE_OAUTH_LIST)

			// A missing feature object is handled the same way as a disabled flag.
			if (feature == null) {
				AuthLogger.logInfo("[OauthServicesAvailabilityResolver] OAuth list feature disabled")
				EnabledAndDisabledOAuthServices(
					disabledServices = mapToInfoList(initialOAuthServices)
				)
			} else {
				// Null values give an empty set, so every service ends up disabled; names that
				// VkOAuthService.fromName rejects are dropped.
				val availableVkOAuthServices =
					feature.getValues()?.toServiceSet() ?: emptySet()
				// Keeps the caller's order; for example, services [A, B, C] with values ["B", "X"]
				// give enabled [B] and disabled [A, C].
				val selectedOAuthServices =
					initialOAuthServices.filter { availableVkOAuthServices.contains(it) }
				// List minus set removes every occurrence, so duplicates in the input land wholly
				// in one group.
				val notAvailableVkOAuthServices =
					initialOAuthServices - selectedOAuthServices.toSet()

				EnabledAndDisabledOAuthServices(
					enabledServices = mapToInfoList(selectedOAuthServices),
					disabledServices = mapToInfoList(notAvailableVkOAuthServices)
				)
			}
		}
	}

	private fun mapToInfoList(
		services: List<VkOAuthService>
	): List<VkOAuthServiceInfo> {
		// Services without an info are dropped, so each output list can be shorter than its input.
		return services.mapNotNull { service -> VkOAuthServiceInfo.fromService(service) }
	}

	// Reads the current value directly, or waits for the first one and falls back on timeout
	private fun observeFeatureEnabled(
		timeoutValue: Long,
		timeUnit: TimeUnit
	): Observable<Boolean> {
		// Once the provider is initialized, the flag is read at subscription time and emitted
		// once.
		return if (SakFeatures.getProvider().isInitialized()) {
			Observable.fromCallable { featureEnabledNow() }
		} else {
			// On timeout this fallback emits true, unlike the smartflow flag, which falls back to
			// its current stored value.
			Type.FEATURE_VKC_AVAILABLE_OAUTH_LIST
				.observe()
				.J0(1)
				.timeout(
					timeoutValue,
					timeUnit,
					Observable.just(true)
				)
		}
	}

	private fun featureEnabledNow(): Boolean {
		return Type.FEATURE_VKC_AVAILABLE_OAUTH_LIST.isEnabled()
	}

	private fun observeSmartflowEnabled(
		timeoutValue: Long,
		timeUnit: TimeUnit
	): Observable<Boolean> {
		return if (SakFeatures.getProvider().isInitialized()) {
			Observable.fromCallable { smartflowEnabledNow() }
		} else {
			// The timeout fallback reads the flag's current value rather than assuming a default.
			Type.VKC_SMARTFLOW_INTERNAL_ANDROID
					.observe()
					.J0(1)
					.timeout(
						timeoutValue,
						timeUnit,
						Observable.fromCallable { smartflowEnabledNow() }
					)
		}
	}

	private fun smartflowEnabledNow(): Boolean {
		return Type.VKC_SMARTFLOW_INTERNAL_ANDROID.isEnabled()
	}

	companion object {
		/**
		 * Converts feature value strings to services, ignoring unknown names and collapsing
		 * duplicates.
		 */
		private fun List<String>.toServiceSet(): Set<VkOAuthService> {
			return mapNotNull { VkOAuthService.fromName(it) }.toSet()
		}
	}
}
