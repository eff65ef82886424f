/*
 * Loads the accounts stored on the device, drops those whose ids appear in usersToFilter, and
 * hands the rest to the base carousel as UserItem objects. Selecting an account marks it in
 * usersStore and reloads the list. The button handlers record statistics before routing to login,
 * sign-up or the fallback auth options. openSignUpFlow and openLoginFlow open the superapp screens
 * with wrapped auth parameters.
 */
package com.vk.auth.init.exchange

import android.os.Bundle
import com.vk.auth.init.carousel.BaseProfileCarouselPresenter
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.UsersStore
import com.vk.auth.terms.TermsPresenter
import com.vk.core.extensions.wrap
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.SuperAppBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Offers to continue with one of the accounts stored on the device,
 * except the ones listed in [usersToFilter].
 */
open class ExchangeLoginPresenter(
    savedState: Bundle?,
    private val usersToFilter: List<UserId> = emptyList()
) : BaseProfileCarouselPresenter<ExchangeLoginView>(savedState),
    TermsPresenter {

    override val screen get() = AuthStatSender.Screen.EXCHANGE_LOGIN

    private var initialized = true

    /**
     * Copies each store record field by field. The avatar colour is looked up by user id, with -1
     * passed as the default for a missing key.
     */
    private fun toUserItems(users: List<UsersStore.User>) =
        users.map {
            UserItem(
                it.userId,
                it.firstName,
                it.lastName,
                it.photo,
                it.photo100,
                it.photo200,
                it.phone,
                avatarColors.get(it.userId.value, -1)!!,
                it.profileType,
                it.timestamp
            )
        }

    override fun loadUsers(fromCache: Boolean) {
        // The store read runs on the io scheduler and results arrive on the main thread, so
        // setUsers is always called there.
        val disposable = usersStore
            .getUsers(appContext, fromCache)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ storeUsers ->
                storeUsers
                    .filter { !usersToFilter.contains(it.userId) }
                    .let { filtered ->
                        setUsers(toUserItems(filtered))
                    }
            }, {
                // Any load error shows an empty carousel instead of propagating.
                setUsers(emptyList())
            })
        // Registered with the base presenter so the subscription can be disposed along with it.
        addDisposable(disposable)
    }

    override fun onUserSelected(users: List<UserItem>, selectedIndex: Int) {
        val user = users[selectedIndex]
        usersStore.selectUser(appContext, user.userId)
        // After the selection the carousel is rebuilt from the store, and with more than one user
        // the view is moved back to position 0.
        loadUsers()
        if (users.size > 1) {
            view?.updateSelectedUser(users, 0)
        }
    }

    fun onSignUpClicked() {
        // Statistics and funnel events are sent first, then sign-up mode is set on the router
        // before the sign-up screen opens.
        statSender.onElementClick(getScreen(), AuthStatSender.Status.EXCHANGE_LOGIN, AuthStatSender.Element.SIGN_UP_BUTTON)
        RegistrationFunnel.onSignUpClick()
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD)
        authRouter.setSignUpMode(true)
        authNavigator.openSignUp()
    }

    open fun onLoginClicked() {
        statSender.onElementClick(getScreen(), AuthStatSender.Status.EXCHANGE_LOGIN, AuthStatSender.Element.LOGIN_BUTTON)
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD)
        activity.openLogin(false)
    }

    open fun loginAsUser(user: UserItem) {
        usersStore.selectUser(appContext, user.userId)
        loadUsers()
        if (users.size > 1) {
            view?.updateSelectedUser(users, 0)
        }
    }

    /**
     * This screen has nothing to prepare.
     */
    override fun prepareAuthentication() {}

    override fun openSignUpFlow() {
        SuperAppBridge.getInstance().openScreen(
            appContext,
            authParams.signUpParams().wrap()
        )
    }

    override fun openLoginFlow() {
        SuperAppBridge.getInstance().openScreen(
            appContext,
            authParams.loginParams().wrap()
        )
    }

    fun onFallbackLogin() {
        // Does nothing when no auth options are available.
        AuthLibBridge.getAuthOptions()?.launch(appContext)
    }

}
