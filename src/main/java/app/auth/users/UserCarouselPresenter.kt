/*
 * Keeps the saved accounts, tracks which one is selected and starts login for it. Attaching a view
 * loads the list. setUsers replaces the list, keeps the selection by index and starts
 * loadExchangeTokens, whose Rx chain turns each token info into a refreshed UserItem for the view.
 * The selected id survives recreation through o and the constructor's Bundle. A second tap in
 * showAccounts and a call to hideLoading both end in loginWithUser.
 */
package app.auth.users

import android.os.Bundle
import android.util.LongSparseArray
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.Y0_2
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.utils.g_2
import com.vk.auth.utils.r_2
import com.vk.backoff.retryWithExponentialBackoff
import com.vk.core.apps.BuildInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.a
import com.vk.registration.funnels.d0_2
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeTokenInitiator
import app.exchange.ExchangeTokenInfoHelper
import io.reactivex.rxjava3.core.Observable
import app.util.AuthLogger
import stories.subscribeWithError

abstract class UserCarouselPresenter<V : UserListView>(savedInstanceState: Bundle?) :
    BaseAuthPresenter<V>(), UserSelectionView<V> {

    protected val users: MutableList<UserItem> = mutableListOf()

    /**
     * Keyed by the long value of each user's j() id and filled by storeLastLoginTime as exchange
     * results arrive.
     */
    protected val lastLoginTimes: LongSparseArray<Int> = LongSparseArray()

    /**
     * Restored from the same key that o writes to; it is null on a fresh start, so the first
     * setUsers selects index 0.
     */
    private var selectedUserId: UserId? = savedInstanceState
        ?.getParcelable(EXTRA_SELECTED_USER_ID)

    protected abstract fun prepareLogin()

    override fun showAccounts(users: List<UserItem>, position: Int) {
        val userId = users[position].j()
        // Tapping the already selected user logs in with it
        if (userId == selectedUserId) {
            trackAuthSaveStart()

            val element = AuthStatSender.Element.AVATAR_BUTTON
            // The lookup searches the presenter's own users, not the list passed in; if nothing
            // matches, the list is reloaded instead of logging in.
            val userItem = this.users.firstOrNull { it.j() == selectedUserId }
            if (userItem != null) {
                loginWithUser(userItem, element)
            } else {
                loadUsersWithDefault()
            }
        }

        selectedUserId = userId
        d2()?.showUsers(users, position)
    }

    override fun p(view: V) {
        super.p(view)

        loadUsersWithDefault()
    }

    protected open fun setUsers(users: List<UserItem>) {
        val previousId = selectedUserId
        val position: Int
        // The index comes from the old list, before it is replaced, and is reused in the new one,
        // so the id itself does not carry over. Example: old list [A, B, C] with C selected, new
        // list [A, B]. Position 2 is clamped to lastIndex 1, so B is selected.
        if (previousId != null) {
            val previousUser = this.users.withIndex().firstOrNull { it.value.j() == previousId }
            position = previousUser?.index ?: 0
        } else {
            position = 0
        }

        // Shares this lock with exchangeTokenToUserItem, which reads users inside the Rx chain
        // after a scheduler switch.
        synchronized(this.users) {
            this.users.clear()
            this.users.addAll(users)
        }
        if (this.users.isNotEmpty()) {
            val realPosition = if (position >= this.users.size) this.users.lastIndex else position
            selectedUserId = this.users[realPosition].j()
            d2()?.showUsersAndSelect(this.users, realPosition)
            d2()?.showUsers(this.users, realPosition)
            loadExchangeTokens()
        } else {
            // With no saved users, the sheet is posted through g_2.h instead of being shown at
            // once.
            g_2.h({ showSavedUsersSheet() }, 10L)
        }
    }

    override fun hideLoading() {
        trackAuthSaveStart()

        val element = AuthStatSender.Element.CONTINUE_BUTTON
        val userItem = users.firstOrNull { it.j() == selectedUserId }
        if (userItem != null) {
            loginWithUser(userItem, element)
        } else {
            loadUsersWithDefault()
        }
    }

    /**
     * prepareLogin runs first as the subclass hook. The exchange takes selectedUserId rather than
     * userEntry's own id. Both callers find userEntry by selectedUserId, so the two match there,
     * and a null selection falls back to UserId.DEFAULT.
     */
    open fun loginWithUser(userEntry: UserItem, from: AuthStatSender.Element) {
        prepareLogin()

        val authMetaInfo = Q1().k().c(
            jalsaVelSource = JalsaVelSource.FAST_LOGIN,
            authTarget = Q1().k().e().b(userEntry.i(), true)
        )

        val exchangeToAuth = Y0_2.Q0(
            E1(),
            userEntry.b(),
            selectedUserId ?: UserId.DEFAULT,
            authMetaInfo,
            AuthByExchangeTokenInitiator.SILENT_AUTHORIZATION
        )

        authenticate(exchangeToAuth, authMetaInfo)
        W1().d(s(), AuthStatSender.Status.EXCHANGE_LOGIN, from)
    }

    override fun o(outState: Bundle) {
        super.o(outState)
        outState.putParcelable(EXTRA_SELECTED_USER_ID, selectedUserId)
    }

    /**
     * After the base class handles the failed answer, the user list is loaded again.
     */
    override fun k2(
        authAnswer: com.vk.superapp.core.api.models.a_2,
        commonError: com.vk.superapp.core.errors.SuperappError
    ) {
        super.k2(authAnswer, commonError)

        loadUsersWithDefault()
    }

    protected open fun createAuthObserver(): PresenterAuthObserver {
        return PresenterAuthObserver()
    }

    protected open fun authenticate(
        authObservable: Observable<AuthResult>,
        authMetaInfo: VkAuthMetaInfo
    ) {
        v2(authObservable, createAuthObserver(), authMetaInfo)
    }

    protected open fun shouldSkipSavedUsers(): Boolean = false

    /**
     * Fetches info for every user's b() value in one request and retries up to 4 times with
     * exponential backoff. Each info expands into zero or one UserItem, and any error left after
     * the retries goes to onAuthError.
     */
    private fun loadExchangeTokens() {
        S0(
            ExchangeTokenInfoHelper.fetchExchangeTokensInfo(users.map { it.b() })
                .retryWithExponentialBackoff(maxRetries = 4)
                .q0(io.reactivex.rxjava3.schedulers.a_2.c())
                .H0 { exchangeInfo -> exchangeTokenToUserItem(exchangeInfo) }
                .q0(io.reactivex.rxjava3.android.schedulers.b_2.d())
                .I { storeLastLoginTime(it) }
                .subscribeWithError(
                    I1(),
                    { notifyUserSelected(it) },
                    ::onAuthError
                )
        )
    }

    private fun exchangeTokenToUserItem(exchangeInfo: AuthExchangeTokenInfoDto): Observable<UserItem> {
        val profile = exchangeInfo.b()
        // Each early return gives an empty Observable, so that info produces no item. This happens
        // when the profile or id is missing, a(uid) is false, no user matches, or the b() value is
        // empty.
        val uid = profile?.b() ?: return Observable.N()
        if (!a(uid)) return Observable.N()

        val userItem = synchronized(users) { users.firstOrNull { it.j() == uid } }
        val principalId = userItem?.e() ?: 0L
        val userName = userItem?.b().orEmpty()
        if (userName.isEmpty()) {
            AuthLogger.logMessage("Exchange token is empty in Carousel!")
            return Observable.N()
        }

        val exchangeInfoHelper = ExchangeTokenInfoHelper
        // Cannot fail here: a null userItem gives an empty userName, which has already returned
        // above.
        requireNotNull(userItem)

        val userInfo = exchangeInfoHelper.createUserInfo(
            exchangeInfo,
            uid,
            userName,
            userItem.i(),
            false,
            principalId
        )
        c2().d(E1(), userInfo)

        val v2UserItem = UserItem(
            uid,
            userName,
            userInfo.d(),
            userInfo.f(),
            userInfo.h(),
            userInfo.b(),
            userInfo.a(),
            exchangeInfo.a(),
            userItem.i() ?: AccountProfileType.NORMAL
        )

        return Observable.l0(v2UserItem)
    }

    private fun storeLastLoginTime(item: UserItem) {
        lastLoginTimes.put(item.j().value, item.g())
    }

    private fun notifyUserSelected(item: UserItem) {
        d2()?.onUserSelected(item)
    }

    private fun onAuthError(commonError: com.vk.superapp.core.errors.SuperappError) {
        // Every error is logged, but the view is shown it only if commonError.e runs its block.
        val throwable = commonError.a()
        AuthLogger.logError(throwable)
        commonError.e {
            showAuthError(throwable)
        }
    }

    private fun showAuthError(throwable: Throwable) {
        d2()?.g(r_2.b(E1(), throwable))
    }

    private fun showSavedUsersSheet() {
        if (!N1().a()) {
            H1().b(true, shouldSkipSavedUsers())
        }
    }

    private companion object {

        private const val EXTRA_SELECTED_USER_ID = "SELECTED_USER_ID"
    }

    /**
     * Reports AUTH_SAVED_START only when BuildInfo.o() is true; both login paths call this before
     * loginWithUser.
     */
    protected fun trackAuthSaveStart() {
        if (BuildInfo.o()) {
            d0_2.k(TypeRegistrationItem.EventType.AUTH_SAVED_START)
        }
    }
}
