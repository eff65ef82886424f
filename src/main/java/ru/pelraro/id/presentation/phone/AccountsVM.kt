/*
 * Backs an account-chooser screen shown after a phone code check: it builds a list of email
 * accounts, a phone or create-account item and Facebook accounts from the step, and publishes it
 * through liveState. Picking an item, or creating a cloud, flags items as waiting and disabled,
 * calls PhoneAuthInteractor on the coroutine scope, and posts the resulting step to route.
 * Failures are stored as State.error and the list is re-enabled. Steps already returned for an
 * account are kept in alreadySent.
 */
package ru.pelraro.id.presentation.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.interactor.PhoneAuthStepMapper
import ru.pelraro.id.presentation.phone.common.SupportReporter
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent

internal class AccountsVM(
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    val step: PhoneAuthInteractor.Step.SelectAccount,
    private val interactor: PhoneAuthInteractor,
    alreadySent: HashMap<Int, PhoneAuthInteractor.Step>?
) : ViewModel(), SupportReporter {
    /**
     * When no map is passed in, alreadySent starts empty, so every non-phone selection asks the
     * interactor the first time.
     */
    val liveState = MutableLiveData(
        State(
            accounts = step.getAccountsListVM(), alreadySent = alreadySent ?: hashMapOf(),
            registration = false, error = null
        )
    )

    /**
     * Reads the current LiveData value. It is always non-null because liveState is created with an
     * initial State.
     */
    private val state: State
        get() = liveState.value!!

    val route = SingleLiveEvent<PhoneAuthInteractor.Step>(true)

    /**
     * Holds the running selection so that taps arriving while one is still active are ignored.
     */
    private var selectJob: Job? = null

    init {
        // The count covers every item built below; for example, two emails plus one Facebook
        // account report 4, including the phone or create item.
        AnalyticsTracker.listener.sendAuthAvailableSearchOrCreate(state.accounts.count())
    }

    /**
     * isSocialAccount picks which list of the step the id is looked up in. It is ignored for the
     * phone item.
     */
    fun selectAccount(accountId: Int, isSocialAccount: Boolean = false) {
        // Only selectAccount checks this job; createCloud launches without it.
        if (selectJob?.isActive == true) return
        selectJob = coroutineScope.launch {
            wait(accountId)
            setState(
                try {
                    val next = if (accountId == AccountItem.phoneId) {
                        interactor.phoneSelected(step)
                    } else {
                        // steps already requested for an account are reused
                        state.alreadySent.getOrPut(accountId) {
                            if (isSocialAccount) {
                                val account =
                                    step.checkPhoneCode.fbAccounts.firstOrNull { it.id == accountId }
                                // A missing id makes the non-null assertion throw. The catch below
                                // turns that into an error state, like any interactor failure.
                                interactor.facebookAccountSelected(account!!)
                            } else {
                                val mailAccount =
                                    step.checkPhoneCode.emails.firstOrNull { it.id == accountId }
                                interactor.emailSelected(mailAccount!!)
                            }
                        }
                    }
                    // The next step is posted before the list is re-enabled in the returned state.
                    route.postValue(next)
                    state.copy(accounts = unwait())
                } catch (e: Throwable) {
                    state.copy(error = e, accounts = unwait())
                }
            )
        }
    }

    /**
     * Marks only the create item as waiting, disables all items and sets registration until the
     * interactor answers.
     */
    fun createCloud() {
        val accounts = liveState.value!!.accounts
        // postValue is used here and in setState because state changes can come from the IO
        // dispatcher, off the main thread.
        liveState.postValue(
            liveState.value!!.copy(
                error = null,
                registration = true,
                accounts = accounts.map {
                    it.enabled(false).wait(it.id == AccountItem.createId)
                }
            )
        )
        coroutineScope.launch {
            setState(
                try {
                    val account = interactor.createCloud()
                    route.postValue(account)
                    AnalyticsTracker.listener.sendAuthCreateAccSuccess()
                    state.copy(accounts = unwait(), registration = false)
                } catch (e: Throwable) {
                    state.copy(error = e, accounts = unwait(), registration = false)
                }
            )
        }
    }

    /**
     * Items are ordered as emails, then exactly one phone-or-create item, then Facebook accounts,
     * whose name is first and last name joined by a space.
     */
    private fun PhoneAuthInteractor.Step.SelectAccount.getAccountsListVM(): List<AccountItem> =
        checkPhoneCode.emails.map {
            AccountItem.EmailAccount(
                wait = false, enabled = true, url = it.iconUrls,
                name = it.maskedEmail, id = it.id
            )
        } +
                selectCreateOrPhone() +
                checkPhoneCode.fbAccounts.map {
                    AccountItem.FacebookAccount(
                        wait = false, enabled = true,
                        url = it.iconUrls,
                        name = it.firstName + " " + it.lastName,
                        id = it.id
                    )
                }

    /**
     * A known phone yields an item showing the phone with a leading plus, enabled and not waiting.
     * Otherwise the create-account item is offered.
     */
    private fun PhoneAuthInteractor.Step.SelectAccount.selectCreateOrPhone(): AccountItem =
        if (phoneInfo.hasPhone) {
            AccountItem.PhoneAccount("+$phone", true, false)
        } else {
            AccountItem.CreateAccount(enabled = true, wait = false)
        }

    /**
     * Each variant returns a modified copy from enabled and wait, so the list in State is replaced
     * rather than mutated.
     */
    sealed class AccountItem {
        abstract fun enabled(enabled: Boolean): AccountItem

        abstract fun wait(wait: Boolean): AccountItem

        data class EmailAccount(
            val url: String, val name: String,
            override val id: Int, val wait: Boolean, val enabled: Boolean
        ) : AccountItem() {
            override fun enabled(enabled: Boolean): AccountItem =
                copy(enabled = enabled)

            override fun wait(wait: Boolean): AccountItem =
                copy(wait = wait)
        }

        data class PhoneAccount(val phone: String, val enabled: Boolean, val wait: Boolean) :
            AccountItem() {
            override val id: Int
                get() = AccountItem.phoneId

            override fun enabled(enabled: Boolean): AccountItem =
                copy(enabled = enabled)

            override fun wait(wait: Boolean): AccountItem =
                copy(wait = wait)
        }

        data class FacebookAccount(
            val url: String, val name: String,
            override val id: Int, val wait: Boolean, val enabled: Boolean
        ) : AccountItem() {
            override fun enabled(enabled: Boolean): AccountItem =
                copy(enabled = enabled)

            override fun wait(wait: Boolean): AccountItem =
                copy(wait = wait)
        }

        data class CreateAccount(val wait: Boolean, val enabled: Boolean) : AccountItem() {
            override fun enabled(enabled: Boolean): AccountItem =
                copy(enabled = enabled)

            override fun wait(wait: Boolean): AccountItem =
                copy(wait = wait)

            override val id: Int
                get() = AccountItem.createId
        }

        abstract val id: Int

        /**
         * Fixed ids for the two synthetic items; selectAccount and createCloud compare against
         * them to tell those items from real accounts.
         */
        companion object {
            const val phoneId = -2
            const val createId = -1
        }
    }

    data class State(
        val error: Throwable?,
        val accounts: List<AccountItem>,
        val registration: Boolean,
        val alreadySent: HashMap<Int, PhoneAuthInteractor.Step>
    )

    override fun supportReport() =
        PhoneAuthStepMapper.toParams(step)

    /**
     * Builds the idle list: every item stops waiting and becomes tappable again.
     */
    private fun unwait() =
        state.accounts.map {
            it.wait(false).enabled(true)
        }

    /**
     * Only the item whose id matches shows progress, while all items are disabled. Any previous
     * error is cleared.
     */
    private fun wait(account: Int) {
        setState(
            state.copy(
                error = null,
                accounts = state.accounts.map {
                    it.wait(it.id == account).enabled(false)
                }
            )
        )
    }

    private fun setState(value: State) {
        liveState.postValue(value)
    }

    /**
     * Delegates to the interactor. This view model's own state and jobs are left untouched.
     */
    fun signOut() {
        interactor.stopVerification()
    }
}
