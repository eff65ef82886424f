/*
 * Extends ExchangeLoginPresenter for the multi-account add-account screen, sending each user
 * action to MultiAccountAnalytics before delegating to the base class. Every event carries the
 * fixed MULTI_ACC_ADD_ACCOUNT screen. Except in loginAsUser, each event also carries the id of the
 * currently signed-in account. attachView and onDestroy report the screen as shown and closed to
 * RegistrationFunnel.
 */
package com.vk.auth.init.exchange2

import android.os.Bundle
import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.auth.init.exchange.ExchangeLoginView
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.AuthStatSender.Element
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.multiaccount.api.MultiAccountAnalytics

class ExchangeLoginPresenter2(
    savedState: Bundle?,
    usersToFilter: List<UserId>,
    private val analytics: MultiAccountAnalytics
) : ExchangeLoginPresenter(savedState, usersToFilter) {
    
    private val eventScreen = EventScreen.MULTI_ACC_ADD_ACCOUNT
    private val addAccountFlow = true
    /**
     * The id is read once, on the first analytics event, from the account held by the API
     * provider; later account switches are not picked up.
     */
    private val userId: UserId by lazy { SuperAppBridge.getApiProvider().getAccount().getUserId() }
    
    /**
     * This always returns true, because addAccountFlow is a constant.
     */
    override fun isAutoLoginEnabled(): Boolean {
        return addAccountFlow
    }

    override fun loginWithUser(userEntry: UserItem, from: Element) {
        addAnalyticsEvent(EventType.MULTI_ACC_ADD_ACCOUNT_TAP, userId)
        super.loginWithUser(userEntry, from)
    }

    override fun selectUserEntry(user: UserItem) {
        addAnalyticsEvent(EventType.DROP_ACCOUNT_TAP, userId)
        super.selectUserEntry(user)
    }

    override fun onLoginClicked() {
        addAnalyticsEvent(EventType.MULTIACC_ADD_ANOTHER_ACCOUNT_TAP, userId)
        getStatSender().onElementClick(screen, AuthStatSender.Status.EXCHANGE_LOGIN, Element.LOGIN_BUTTON)
        // The flow type is set before openLogin starts the login screen in multi-account mode.
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD)
        getEventResult().openLogin(false, isMultiAccount = true)
    }

    override fun loginAsUser(user: UserItem) {
        // The event is logged against the removed user's id rather than the current account. Its
        // LOGOUT_REASON field ends with the lowercased name of DROP_ACCOUNT_TAP.
        addAnalyticsEvent(
            eventType = EventType.FULL_LOGOUT,
            userId = user.userId,
            field = RegistrationFieldItem(
                RegistrationFieldItem.Name.LOGOUT_REASON,
                "",
                "",
                EventType.DROP_ACCOUNT_TAP.name.lowercase(),
            )
        )
        super.loginAsUser(user)
    }

    override fun attachView(view: ExchangeLoginView) {
        super.attachView(view)
        RegistrationFunnel.Screen.onScreenShown()
    }
    
    
    override fun onDestroy() {
        super.onDestroy()
        RegistrationFunnel.Screen.onScreenClosed()
    }

    private fun addAnalyticsEvent(
        eventType: EventType,
        userId: UserId,
        field: RegistrationFieldItem? = null,
    ) {
        // A null field becomes an empty list, and a present field becomes a one-item list.
        analytics.track(MultiAccountAnalytics.Event(eventScreen, eventType, userId, listOfNotNull(field)))
    }
}
