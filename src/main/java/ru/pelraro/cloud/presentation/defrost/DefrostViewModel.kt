/*
 * Lets a screen check whether the account is frozen and ask for it to be unfrozen, each result
 * held in its own SingleResultLiveData. checkFrost runs the billing check in a coroutine, and
 * unfreeze runs the profile call through RxJava. Each one first posts a loading value that keeps
 * the previous content. It then posts success or error, and on error it keeps that content too. A
 * new call of either cancels the earlier one of its kind.
 */
package ru.pelraro.cloud.presentation.defrost

import android.accounts.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingDependencies
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import outcome.LoadResult
import ru.pelraro.cloud.authorization.accountmanager.getMailCloudAccounts
import ru.pelraro.cloud.billing.exceptions.FrozenException
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import ru.pelraro.cloud.models.profile.network.UnFreezeResult
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.profile.ProfileRepository
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger

class DefrostViewModel @Inject constructor(private val accountManager: AccountManager) : ViewModel() {
    /**
     * Kept so a repeated checkFrost can cancel the earlier check, which lets only the latest check
     * post a result.
     */
    private var checkJob: Job? = null
    /**
     * Both repositories come from static providers at construction rather than through the
     * injected constructor.
     */
    private val billingRepository: BillingInfoRepository = BillingDependencies.instance.provideBillingInfoRepository()
    private val profileRepository: ProfileRepository = RepositoryInjection.provideProfileRepository()
    private val unfreezeResult = SingleResultLiveData<UnFreezeResult>()
    private val frozenState = SingleResultLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    fun checkFrost() {
        checkJob?.cancel()
        frozenState.setValue(LoadResult.loading(frozenState.content))
        checkJob = viewModelScope.launch {
            // isFrozen runs on the IO dispatcher; the code after it resumes on viewModelScope's
            // main dispatcher, where setValue is called.
            val frozen = withContext(Dispatchers.IO) {
                billingRepository.isFrozen()
            }
            // Exactly one path posts: a successful Result posts its value, while exceptionOrNull
            // is non-null only on failure.
            if (frozen.isSuccess) {
                frozen.getOrThrow()
                    .also { frozen ->
                        this@DefrostViewModel.frozenState.setValue(
                            LoadResult.success(
                                frozen
                            )
                        )
                    }
            }
            frozen.exceptionOrNull()?.let { throwable ->
                when (throwable) {
                    is FrozenException -> {
                        // A FrozenException means the account is frozen, so it is posted as
                        // success(true) and not as an error.
                        frozenState.setValue(LoadResult.success(true))
                    }
                    else -> {
                        // Other failures are logged under this class's name and then posted as an
                        // error, with the last content kept.
                        CloudLogger.log(this.javaClass.name) {
                            throwable.describeError()
                        }
                        this@DefrostViewModel.frozenState.setValue(
                            LoadResult.error(
                                throwable as Exception,
                                this@DefrostViewModel.frozenState.content
                            )
                        )
                    }
                }
            }
        }
    }

    fun unfreeze() {
        // clear disposes any earlier unfreeze call yet leaves the container usable, so only the
        // newest call can post.
        disposables.clear()
        this.unfreezeResult.setValue(LoadResult.loading(this.unfreezeResult.content))
        // The call is subscribed on the computation scheduler and observed on the main thread,
        // because setValue must run there.
        val disposable = profileRepository.unfreeze()
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { unfreezeResult ->
                    this@DefrostViewModel.unfreezeResult.setValue(
                        LoadResult.success(
                            unfreezeResult
                        )
                    )
                },
                { throwable ->
                    this@DefrostViewModel.unfreezeResult.setValue(
                        LoadResult.error(
                            throwable as Exception,
                            this@DefrostViewModel.unfreezeResult.content
                        )
                    )
                }
            )
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun getFrozenState() = frozenState

    /**
     * It is the same object as unfreezeResult, exposed as its ForwardingLiveData type.
     */
    fun getUnfreezeResult(): ForwardingLiveData<UnFreezeResult> = unfreezeResult

    /**
     * This is counted again on each call from the injected AccountManager, with no caching.
     */
    fun getAccountsCount() = accountManager.getMailCloudAccounts().size

    /**
     * The text is the exception's toString, meaning its class name and, if present, its message.
     */
    private fun Throwable.describeError(): String {
        return (this as Exception).toString()
    }
}
