/*
 * Backs an account-choice screen: loadAccounts fetches stored accounts, marks the last-login one,
 * sorts them with AccountSorter and, once the GDPR check also succeeds, publishes the list on the
 * main thread. Each change is signalled by pushing Unit as the view state, so the view reads
 * accounts, isProgress and isEmptyMode directly after every notification. Setting selectedItem
 * re-flags the current list, and the init and empty-mode flags are mirrored into SavedStateHandle
 * so they survive state restoration.
 */
package ru.pelraro.cloud.presentation.auth

import accountlist.AccountItem
import accountlist.AccountListItem
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo
import ru.pelraro.cloud.repositories.auth.AuthRepository
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.ui.auth.model.LastLoginInfo
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class ChoiceAccountViewModel @Inject constructor(
    application: Application,
    private val authRepository: AuthRepository,
    private val gdprChecker: GdprChecker,
    savedStateHandle: SavedStateHandle
) : EventBaseViewModel<Unit, ChoiceAccountViewModel.ViewEvent>(application, savedStateHandle) {
    sealed class ViewEvent {
        object Dismiss: ViewEvent()
    }

    /**
     * Holds the running load; each new load and onCleared dispose it so a superseded load does not
     * deliver its result.
     */
    private var disposable: Disposable? = null
    /**
     * Setting this mirrors the chosen email into AutoLoginManager.loginSource and rebuilds every
     * AccountItem's selection and progress flags.
     */
    var selectedItem: AccountItem? = null
        set(value) {
            field = value
            AutoLoginManager.loginSource = value?.account?.email.orEmpty()
            changeProcessingItem(value)
        }
    private val accountSorter = AccountSorter()

    private val preferences = Preferences.getInstance()

    /**
     * True on first creation; once a load starts it is stored as false, so a restored instance
     * reads false.
     */
    var isInitialized = (savedStateHandle[EXTRA_VM_IS_INIT] as Boolean?) ?: true
        private set

    var isProgress = true
        private set
    private val gdprRequired = MutableLiveData<Boolean>()
    val gdprRequiredLiveData: LiveData<Boolean>
        get() = gdprRequired
    var accounts = listOf<AccountListItem>()
        private set

    var isEmptyMode = (savedStateHandle[EXTRA_VM_IS_EMPTY_MODE] as Boolean?) ?: false
        private set

    private fun setEmptyMode(value: Boolean) {
        isEmptyMode = value
        savedStateHandle[EXTRA_VM_IS_EMPTY_MODE] = value
    }

    private fun setInitialized(value: Boolean) {
        isInitialized = value
        savedStateHandle[EXTRA_VM_IS_INIT] = value
    }

    private fun onChange() {
        setViewState(Unit)
    }

    /**
     * Counts MAIL and MAILAPP entries across the whole loaded list; the count is passed to
     * LastLoginInfo for the last-login account.
     */
    private fun countMailAccounts(accounts: List<MailAccountInfo>): Int {
        if (accounts.isEmpty()) return 0
        return accounts.count {
            it.authType == AuthInfo.AuthType.MAIL || it.authType == AuthInfo.AuthType.MAILAPP
        }
    }

    fun loadAccounts() {
        CloudLogger.logDebug(ChoiceAccountViewModel::class.java.name) { "AuthStart getAvailableAccountsLocally" }
        // Captured before being cleared so only the first load of a fresh instance can dismiss the
        // screen on an empty result.
        val isInit = isInitialized
        setInitialized(false)
        disposable?.dispose()
        // Progress is shown, and loading is delayed one second, only when no list is on screen
        // yet; reloads run without delay.
        isProgress = accounts.isEmpty()
        onChange()
        val delayLoading: Long = when {
            accounts.isEmpty() -> TimeUnit.SECONDS.toMillis(1)
            else               -> 0
        }
        // zip waits for both sources and keeps only the list, dropping checkAll's Boolean; an
        // error from either one goes to the error handler.
        disposable = Single.zip(
            authRepository.loadAccounts().map {
                // Flags follow the same rule as changeProcessingItem, so a reload keeps the
                // current selection; lastLoginInfo is set only where the email exactly equals the
                // stored last-login email.
                it.map {account ->
                    AccountItem(
                        isSelected = selectedItem?.account?.email == account.email,
                        isProgress = selectedItem == null,
                        lastLoginInfo = if (account.email == preferences.lastLoginUserEmail)
                            LastLoginInfo.forAuthType(account.authType, countMailAccounts(it))
                        else
                            null,
                        account = account
                    )
                }
            }.map {
                accountSorter.sortAccounts(it)
            },
            gdprChecker.checkAll(),
            { list: List<AccountListItem>, _: Boolean -> list })
            .delay(delayLoading, TimeUnit.MILLISECONDS)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
            {
                CloudLogger.logDebug(javaClass.name) { "AuthStart loadAccounts onSuccess" }
                accounts = it
                setEmptyMode(accounts.isEmpty())
                isProgress = false
                // An empty result on the first load keeps progress on and dismisses; on later
                // loads an empty list stays shown in empty mode.
                if (isEmptyMode && isInit) {
                    isProgress = true
                    setViewEvent(ViewEvent.Dismiss)
                }
                onChange()
                updateGdprState()
            },
            {
                CloudLogger.logDebug(javaClass.name) { "AuthStart loadAccounts error" }
                CloudLogger.logDebug(ChoiceAccountViewModel::class.java.name) { "1708 aaa getAvailableAccountsLocally() throwable!" }
                // Any failure is treated as empty and always dismisses, whatever isInit was.
                setEmptyMode(true)
                isProgress = false
                setViewEvent(ViewEvent.Dismiss)
                onChange()
                updateGdprState()
            }
        )
    }

    /**
     * Maps the list on the main thread, where the list is also assigned by reloads, and then
     * publishes the change.
     */
    private fun changeProcessingItem(item: AccountItem?) = viewModelScope.launch {
        withContext(Dispatchers.Main.immediate) {
            accounts = accounts.map {
                if (it is AccountItem) {
                    it.copy(isSelected = item?.account?.email == it.account.email, isProgress = item == null)
                } else
                    it
            }
        }
        onChange()
    }

    /**
     * Returns the first AccountItem whose email matches ignoring case; AddAccountItem entries are
     * skipped.
     */
    fun findAccountByEmail(email: String?): AccountItem? {
        if (email == null) return null

        accounts.filterIsInstance<AccountItem>().forEach {
            if (it.account.email.equals(email, ignoreCase = true)) {
                return it
            }
        }
        return null
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    /**
     * Runs from the base class init, before this class's properties are assigned, so overrides of
     * onInitialState must not rely on them.
     */
    override fun getInitialViewState(): Unit {
        onInitialState()
    }

    protected open fun onInitialState() {
    }

    /**
     * Reads GdprChecker.shouldCheckGdpr, not the checkAll result; called after each load settles,
     * on success or error.
     */
    fun updateGdprState() {
        gdprRequired.value = GdprChecker.shouldCheckGdpr()
    }

    private companion object {
        const val EXTRA_VM_IS_INIT = "EXTRA_VM_IS_INIT"
        const val EXTRA_VM_IS_EMPTY_MODE = "EXTRA_VM_IS_EMPTY_MODE"
    }
}
