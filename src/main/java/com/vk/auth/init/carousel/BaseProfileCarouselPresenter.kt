/*
 * Keeps the carousel's user list and the id of the selected user, and logs in with the selected
 * account's exchange token. Attaching a view reloads the users. The setUsers path shows the list,
 * restores the selection and then requests token info for each user; the refreshed users are
 * saved, their avatar colors cached, and the view is told to highlight them. A login starts from
 * onContinue or from a second tap on the selected avatar, and it goes through
 * prepareAuthentication, then startAuth; an auth error reloads the list. The selected id survives
 * recreation through the saved-state Bundle.
 */
package com.vk.auth.init.carousel

import android.os.Bundle
import android.util.LongSparseArray
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.utils.subscribeWithHandler
import com.vk.auth.exchangetokeninfo.ExchangeTokenInfoHelper
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.utils.AuthUtils
import com.vk.backoff.retryWithExponentialBackoff
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isSet
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.errors.CommonError
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Презентер, использующий карусель профилей для авторизации.
 */
abstract class BaseProfileCarouselPresenter<V : CarouselView>(
    savedState: Bundle?
) : BaseAuthPresenter<V>(), CarouselPresenter<V> {

    override fun attachView(view: V) {
        super.attachView(view)
        // Each attach, including after recreation, reloads the list.
        reloadUsers()
    }

    open fun loginWithUser(userEntry: UserItem, from: AuthStatSender.Element) {
        // The subclass hook runs before the auth observable is built.
        prepareAuthentication()

        // Marks the login as a FAST_LOGIN and copies the auth target with the user's profile type.
        val authMetaInfo = authContext.authMetaInfo.copy(
            jalsaVelSource = JalsaVelSource.FAST_LOGIN,
            authTarget = authContext.authMetaInfo.authTarget.copy(userEntry.profileType, true)
        )
        val authObservable = AuthHelper.authWithExchangeToken(
            appContext,
            userEntry.exchangeToken,
            selectedUserId!!,
            authMetaInfo,
            isSilent = true
        )

        startAuth(authObservable, authMetaInfo)
        // Statistics are sent after the auth subscription has started.
        statSender.onElementClick(authScreen, AuthStatSender.Status.EXCHANGE_LOGIN, from)
    }

    protected open fun createAuthObserver(): PresenterAuthObserver = PresenterAuthObserver()

    /**
     * Keyed by userId.value and filled in exchangeTokensForUsers before each user is highlighted.
     */
    protected val avatarColors = LongSparseArray<Int>()

    protected open fun isAutoLoginEnabled(): Boolean = false

    /**
     * setUsers fills this same list in place, and outside code can read it but not replace it.
     */
    protected var users: MutableList<UserItem> = ArrayList()
        private set
    /**
     * Restored from the Bundle key written in onSaveState, so the selection survives recreation.
     */
    private var selectedUserId: UserId? = savedState?.getParcelable(SELECTED_USER_ID)

    override fun onSelectedUserChanged(users: List<UserItem>, selectedIndex: Int) {
        // For example, if user 5 is selected and avatar 5 is tapped again, a login starts; tapping
        // avatar 7 only moves the selection to 7.
        val selectedId = users[selectedIndex].userId

        // A second tap on the already selected avatar starts the login
        if (selectedId == selectedUserId) {
            // The lookup uses the presenter's own list, not the argument; if the user is missing
            // there, the list is reloaded instead of logging in.
            val currentUser = this.users.firstOrNull { it.userId == selectedUserId }
            if (currentUser == null) {
                reloadUsers()
            } else {
                loginWithUser(currentUser, AuthStatSender.Element.AVATAR_BUTTON)
            }
        }

        // Updated even after a login has started.
        selectedUserId = selectedId

        view?.updateSelectedUser(users, selectedIndex)
    }

    protected open fun setUsers(loadedUsers: List<UserItem>) {
        // Finds the old selection's position in the old list before it is cleared, so the position
        // is kept, not the user. For example, if D at index 3 of [A,B,C,D] was selected and the
        // new list is [A,B], the index is clamped to 1 and B becomes selected; with no selection
        // or no match, index 0 is used.
        val lastSelectedIndex = selectedUserId?.let { selectedId ->
            users.indexOfFirst { it.userId == selectedId }.takeIf { it >= 0 }
        } ?: 0

        users.clear()
        users.addAll(loadedUsers)

        if (users.isNotEmpty()) {
            val selectedIndex = if (lastSelectedIndex >= users.size) {
                users.lastIndex
            } else {
                lastSelectedIndex
            }
            // Keeps the stored id in sync with the user actually shown as selected.
            selectedUserId = users[selectedIndex].userId

            view?.showUsers(users, selectedIndex)
            view?.updateSelectedUser(users, selectedIndex)

            // Token info is requested only when there are users to refresh.
            exchangeTokensForUsers()
        } else {
            // An empty list sends the user to the regular login screen, after a delay.
            AuthUtils.runDelayed({ requestAuthFallback() }, 10L)
        }
    }

    protected abstract fun prepareAuthentication()

    protected open fun startAuth(authObservable: Observable<AuthResult>, authMetaInfo: VkAuthMetaInfo) {
        subscribeToAuth(authObservable, createAuthObserver(), authMetaInfo, null)
    }

    override fun onAuthError(authAnswer: AuthAnswer, commonError: CommonError) {
        super.onAuthError(authAnswer, commonError)
        reloadUsers()
    }

    override fun onContinue() {
        val from = AuthStatSender.Element.CONTINUE_BUTTON
        val currentUser = this.users.firstOrNull { it.userId == selectedUserId }
        if (currentUser == null) {
            reloadUsers()
            return
        }
        loginWithUser(currentUser, from)
    }

    override fun onSaveState(outBundle: Bundle) {
        super.onSaveState(outBundle)
        // Read back in the constructor through savedState.
        outBundle.putParcelable(SELECTED_USER_ID, selectedUserId)
    }

    private fun exchangeTokensForUsers() {
        // Tokens are collected in the same order as users.
        val tokens = ArrayList<String>(users.size)
        for (u in users) {
            tokens.add(u.exchangeToken)
        }
        val exchangeTokenInfoObservable = ExchangeTokenInfoHelper.getExchangeTokenInfo(tokens)
        addDisposable(
            exchangeTokenInfoObservable
                .retryWithExponentialBackoff(maxRetries = 4)
                .observeOn(AndroidSchedulers.mainThread())
                .E0 { exchangeTokenInfo ->
                    val exchangedUser = exchangeTokenForUser(exchangeTokenInfo)
                    if (exchangedUser == null) Observable.K() else Observable.just(exchangedUser)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { avatarColors.put(it.userId.value, it.avatarColor) }
                .subscribeWithHandler(
                    errorHandler,
                    { notifyUserSelected(it) },
                    { commonError ->
                        val throwable = commonError.throwable
                        // Errors are always logged, but the toast appears only if showError runs
                        // the lambda.
                        VKCLogger.logError(throwable)
                        commonError.showError {
                            view?.showErrorToast(AuthUtils.getErrorMessage(appContext, throwable))
                        }
                    }
                )
        )
    }

    private fun notifyUserSelected(user: UserItem) {
        view?.highlightUser(user)
    }

    private fun requestAuthFallback() {
        // Because this runs after a delay, the screen may already be finishing, and then no
        // navigation happens.
        if (!screenState.isFinishing()) {
            router.openLogin(true, isAutoLoginEnabled())
        }
    }

    private fun exchangeTokenForUser(exchangeTokenInfo: AuthExchangeTokenInfoDto): UserItem? {
        // Returns null when the response has no user, has an unset id, or the id is not in the
        // current list.
        val exchangeUser = exchangeTokenInfo.user ?: return null

        val userId = exchangeUser.userId?.takeIf { it.isSet() } ?: return null

        val nonExchanged = users.firstOrNull { it.userId == userId }
        // Defaults to 0L when the user is not in the list.
        val userPrefix = nonExchanged?.userPrefix ?: 0L
        val exchangeToken = nonExchanged?.exchangeToken.orEmpty()
        // This also covers a user missing from the list, since orEmpty turns its null token into
        // an empty string.
        if (exchangeToken.isEmpty()) {
            VKCLogger.log("Exchange token is empty in Carousel!")
            return null
        }
        val loginMetaData = ExchangeTokenInfoHelper.buildLoginData(
            exchangeTokenInfo,
            userId,
            exchangeToken,
            requireNotNull(nonExchanged).profileType,
            false,
            userPrefix
        )

        // The exchange user is saved before the refreshed UserItem is built, so the stored data
        // matches what the view will highlight.
        authModel.saveExchangeUser(appContext, loginMetaData)
        val exchangeUserItem = UserItem(
            userId,
            exchangeToken,
            loginMetaData.userPrefix,
            loginMetaData.firstName,
            loginMetaData.lastName,
            loginMetaData.userName,
            loginMetaData.userHash,
            exchangeTokenInfo.phone,
            nonExchanged.profileType ?: AccountProfileType.NORMAL,
        )
        return exchangeUserItem
    }

    companion object {
        private const val SELECTED_USER_ID = "SELECTED_USER_ID"
    }
}
