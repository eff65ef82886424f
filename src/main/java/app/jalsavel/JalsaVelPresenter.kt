/*
 * Loads the saved accounts off the main thread, keeps the result as presenter state, and then
 * either authenticates the first account silently or shows the account list. onResume starts a
 * load while the state is idle, onPause cancels pending work, and refreshView acts on whatever the
 * last load stored. users is written on a computation thread and read on the main thread, and
 * loadRunning stops the lifecycle and the fast-login callbacks from starting overlapping loads.
 */
package app.jalsavel

import android.os.Bundle
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.VkJalsaVelHandler
import com.vk.registration.funnels.S_2
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.perf.time.h_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class JalsaVelPresenter<V : JalsaVelView>(
    private val view: V
) : AuthPresenter {

    private val jalsaVelClient = VkClientAuthLib.getJalsaVelClient()
    private var state: JalsaVelState = JalsaVelState.IdleState
    private var shown = false
    private var analyticsSent = false
    /**
     * Set by compareAndSet when a load starts, and cleared when the stream terminates or in
     * onPause.
     */
    private val loadRunning = AtomicBoolean(false)
    private var inProgress = false
    /**
     * Written from doOnNext on a computation thread and read on the main thread, hence volatile.
     */
    @Volatile
    private var users: List<JalsaVelInfo> = emptyList()

    private var payload: Bundle? = null
    private var loadDisposable: Disposable? = null
    private var authDisposable: Disposable? = null
    private val fastLoginHelper = VkJalsaVelHandler(
        view.activity,
        FastLoginCallbacks(view, this)
    )

    private fun loadUsers(loader: Boolean) {
        // only one load may run at a time
        if (!loadRunning.compareAndSet(false, true)) return
        // Any pending silent auth and any earlier load are cancelled before a new load starts.
        authDisposable?.dispose()
        loadDisposable?.dispose()

        if (loader) {
            view.setLoading(true)
        }
        // fromCallable emits one list and then completes, so a successful load runs the next
        // handler and then the completion handler. With a one-user list, completion changes
        // nothing because users is non-empty. With an empty list, the next handler does nothing
        // and completion stores a null user.
        loadDisposable = Observable.fromCallable(jalsaVelClient::getJalsaVelInfos)
            .doOnNext { users = it }
            .subscribeOn(Schedulers.computation())
            .doOnTerminate { loadRunning.set(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    val user = list.firstOrNull()
                    // LoadedSilentUser is a data class, so receiving the same user again skips the
                    // re-render, and the completion handler then hides the loader.
                    if (user != null && state != JalsaVelState.LoadedSilentUser(user)) {
                        if (loader) {
                            view.setLoading(false)
                        }
                        if (!analyticsSent) {
                            S_2.B0()
                            analyticsSent = true
                        }
                        setState(JalsaVelState.LoadedSilentUser(user))
                    }
                },
                {
                    if (loader) {
                        view.setLoading(false)
                    }
                    if (!analyticsSent) {
                        S_2.D0()
                        analyticsSent = true
                    }
                    setState(JalsaVelState.LoadedSilentUser(null))
                },
                {
                    if (loader) {
                        view.setLoading(false)
                    }
                    if (!analyticsSent) {
                        S_2.D0()
                        analyticsSent = true
                    }
                    // Completion only sets the empty state if the load returned no user,
                    // so an earlier result from this load is not overwritten.
                    if (users.isEmpty()) {
                        setState(JalsaVelState.LoadedSilentUser(null))
                    }
                }
            )
    }

    private fun setState(newState: JalsaVelState) {
        state = newState
        when (newState) {
            JalsaVelState.IdleState -> Unit
            is JalsaVelState.LoadedSilentUser -> {
                // runCatching keeps a failure in this call from blocking showLoadedUser.
                runCatching { h_2.a().f(view.activity) }
                view.showLoadedUser(newState.user)
            }
        }
    }

    override fun setInProgress(inProgress: Boolean) {
        this.inProgress = inProgress
        view.setLoading(inProgress)
    }

    override fun setLoaderVisible(showLoader: Boolean) {
        if (loadRunning.get()) return
        loadUsers(showLoader)
    }

    fun onResume() {
        VkClientAuthLib.trackJalsaVelProviders()
        S_2.A0()
        // Once a load has stored a state, that state is reapplied so the view shows the stored
        // user again instead of reloading.
        when (state) {
            JalsaVelState.IdleState -> {
                if (!loadRunning.get()) {
                    loadUsers(true)
                }
            }

            else -> setState(state)
        }
    }

    fun onPause() {
        loadDisposable?.dispose()
        authDisposable?.dispose()
        // Disposal skips doOnTerminate, so without this reset every later load would be refused.
        loadRunning.set(false)
    }

    fun getCurrentUser(): JalsaVelInfo? {
        return (state as? JalsaVelState.LoadedSilentUser)?.user
    }

    fun refreshView() {
        val user: JalsaVelInfo? = getCurrentUser()
        if (user != null) {
            S_2.C0()
        } else if (analyticsSent) {
            S_2.E0()
        } else {
            S_2.z0()
        }

        // Silent auth runs only for a loaded user on a shown screen and not while a login is in
        // progress. Otherwise the view gets the list, or the single and possibly null user, unless
        // canShowUsers returns true.
        if (user != null && shown) {
            if (!inProgress) {
                authDisposable?.dispose()
                jalsaVelClient.clear()
                authDisposable = fastLoginHelper.authenticateSilently(
                    user,
                    VkAuthMetaInfo(authSource = JalsaVelSource.BUTTON)
                )
            }
        } else {
            if (view.canShowUsers()) {
                return
            }
            if (users.isNotEmpty()) {
                view.showUsers(users, payload)
            } else {
                view.showUser(user, payload)
            }
        }
    }

    fun onRestoreState(payload: Bundle) {
        this.payload = payload
        fastLoginHelper.o(payload)
    }

    fun setShown(shown: Boolean) {
        this.shown = shown
    }
}
