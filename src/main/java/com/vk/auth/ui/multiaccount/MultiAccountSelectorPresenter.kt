/*
 * Chooses one account for the selector view when it is attached. It first refreshes the repository
 * if the provider asks for it. It then shows the first active account, or, when there are none,
 * the first inactive account delivered through an Rx subscription kept in disposables. detach
 * cancels a delivery still pending.
 */
package com.vk.auth.ui.multiaccount

import com.vk.auth.internal.AuthConfigHolder
import com.vk.core.extensions.addTo
import com.vk.core.extensions.subscribeAndObserveOn
import com.vk.core.extensions.subscribeSafe
import com.vk.superapp.multiaccount.api.AccountStatus
import com.vk.superapp.multiaccount.api.MultiAccountInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MultiAccountSelectorPresenter(
    private val multiAccountRepository: MultiAccountInfo
) {

    companion object {
        /**
         * An empty list produces no setState call, so the view keeps whatever it showed before.
         */
        private fun applyAccounts(
            view: MultiAccountSelectorContract,
            list: List<AccountStatus>
        ) {
            list.firstOrNull()?.let {
                view.setState(MultiAccountSelectorState(it))
            }
        }
    }

    private var view: MultiAccountSelectorContract? = null
    private val disposables = CompositeDisposable()

    fun attach(view: MultiAccountSelectorContract) {
        this.view = view

        val refresh = AuthConfigHolder.multiAccountProvider.needRefreshAccounts().invoke()
        if (refresh) {
            multiAccountRepository.refresh()
        }

        // Active accounts take priority. Observable.just reads the inactive accounts immediately
        // on this call; only their delivery to the view goes through the subscription.
        if (multiAccountRepository.getAccounts().isEmpty()) {
            Observable.just(multiAccountRepository.getInactiveAccounts())
                .subscribeAndObserveOn()
                .subscribeSafe {
                    applyAccounts(view, it)
                }.addTo(disposables)

        } else {
            view.setState(MultiAccountSelectorState(multiAccountRepository.getAccounts().first()))
        }

    }

    fun detach() {
        // Clearing disposes current subscriptions but keeps the container usable for a later attach.
        disposables.clear()
    }
}
