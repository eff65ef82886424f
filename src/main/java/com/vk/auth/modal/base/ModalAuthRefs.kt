/*
 * Holds process-wide state for the modal auth screens in a singleton: two boolean flags that start
 * off and are only changed through their setters, and an account count check. hasMultipleAccounts
 * adds authenticated sessions from the session repository to logged-in profiles from the
 * multi-account switcher, both taken from weakRefDiContext.
 */
package com.vk.auth.modal.base

import com.vk.core.util.coreLazy
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import di.weakRefDiContext
import app.screen.ScreenEventProvider

object ModalAuthRefs : ScreenEventProvider {

	private val sessionRepository: SessionReadOnlyRepository by coreLazy {
		weakRefDiContext()
			.get(SessionManagementComponent::class)
			.sessionReadOnlyRepository()
	}

	private val multiAccountRepository by coreLazy {
		weakRefDiContext()
			.get(MultiAccountComponent::class)
			.switcher
	}

	fun hasMultipleAccounts(): Boolean {
		val vkMeSessions = sessionRepository.getAllSessions()
			.filter { session ->
				session.sessionData.status.isAuthenticated
			}
		val authSessionsCount = vkMeSessions.count()
		val vkIdAccounts = multiAccountRepository.getSessions().count { vkIdSession ->
			vkIdSession.status.profile.isLoggedIn
		}
		// The sum must exceed one: one session plus one logged-in profile gives 2 and returns
		// true, while a single one of either returns false.
		return authSessionsCount + vkIdAccounts > 1
	}

	private var selectorEnabled = false

	fun isSelectorEnabled() = selectorEnabled

	fun setSelectorEnabled(isSelectorEnabled: Boolean) {
		this.selectorEnabled = isSelectorEnabled
	}

	/**
	 * The auth library's multi-account flag, pushed here by VkClientAuthLib.init; starts off.
	 */
	private var multiAccountEnabled = false

	fun isMultiAccountEnabled() = multiAccountEnabled

	fun setMultiAccountEnabled(isMultiAccountEnabled: Boolean) {
		this.multiAccountEnabled = isMultiAccountEnabled
	}

}
