/*
 * Backs the main screen with startup work and on-demand loads, and exposes the results through
 * LiveData. At construction it looks at authorization, the CSAT option and a remote flag to decide
 * which prefetches and trigger collection to start. Later screen calls launch fire-and-forget
 * coroutines on viewModelScope, mostly on Dispatchers.IO, for profile refreshes, auto-upload
 * settings and analytics events. Two loads keep handles: the letter count keeps an RxJava
 * Disposable that each reload replaces and onCleared disposes, and the resume prefetch keeps a Job
 * so only one runs at a time. Both web product loaders write to one LiveData, so whichever posts
 * last is what observers see.
 */
package ru.pelraro.cloud.presentation.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.csat.CSATUserInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import outcome.LoadResult
import ru.pelraro.cloud.analytics.OfferAnalytics
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.csat.domain.usecase.SurveyUseCase
import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController
import ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.DisableAutouploadUseCase
import ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.EnableAutouploadUseCase
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData
import ru.pelraro.cloud.promo.trial.model.SecurityUserBody
import ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase
import ru.pelraro.cloud.reporting.packets.asEvent
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.profile.ProfileRepository
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.PrefetchFenraTixStatusUseCase
import ru.pelraro.cloud.ui.mrim.domain.MrimBlockInteractor
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import team.vk.cloud.ads.settings.api.domain.UpdateUserShortUseCase
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.PrefetchUserFamiliesUseCase
import team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor
import vk.team.cloud.logger.facade.CloudLogger

@HiltViewModel
class MainViewModel @Inject constructor(
    application: Application,
    private val offerAnalytics: OfferAnalytics,
    private val webBillingRepository: WebBillingRepository,
    private val updateUserInfoUseCase: UpdateUserInfoUseCase,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val mrimBlockInteractor: MrimBlockInteractor,
    private val csatTriggerManager: CSATTriggerManager,
    private val surveyUseCase: SurveyUseCase,
    private val csatOptionsController: CSATOptionsController,
    private val prefetchUserFamiliesUseCase: PrefetchUserFamiliesUseCase,
    private val prefetchFenraTixStatusUseCase: PrefetchFenraTixStatusUseCase,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val enableAutouploadUseCase: EnableAutouploadUseCase,
    private val disableAutouploadUseCase: DisableAutouploadUseCase,
    private val updateUserShortUseCase: UpdateUserShortUseCase,
    private val mailHelperInteractor: MailHelperInteractor,
    private val updateBillingInfoUseCase: UpdateBillingInfoUseCase,
) : AndroidViewModel(application) {

    companion object {
        /**
         * HTTP-style status codes that checkIfUserNeedToChangePassword accepts; for example, 204
         * passes and 302 does not.
         */
        private val successRange = 200..299
    }

    /**
     * Starts with a null value, and getCountLettersLiveData treats that null as the cue to start
     * the first load.
     */
    private var countLettersLiveData = SingleResultLiveData<Int>()
    /**
     * The pending letter-count request, or null when none is running or it was disposed.
     */
    private var countLettersSubscription: Disposable? = null
    /**
     * The last prefetch started by onMainResume, kept so a second one is not started while it is
     * still active.
     */
    private var resumeJob: Job? = null

    /**
     * Fetched once at construction from RepositoryInjection rather than passed through the
     * constructor.
     */
    private var profileRepository: ProfileRepository = RepositoryInjection.provideProfileRepository()

    /**
     * Only this private mutable holder is written; callers get the read-only view below.
     */
    private val webProductMutableLiveData = MutableLiveData<LoadResult<WebProduct>>()
    private val webProductLiveData: LiveData<LoadResult<WebProduct>> = webProductMutableLiveData

    /**
     * Survey info is produced inside an IO coroutine, so it is delivered with postValue rather
     * than by assigning value.
     */
    private val surveyMutableLiveData = SingleLiveEvent<CSATUserInfo>()
    private val surveyLiveData: LiveData<CSATUserInfo> = surveyMutableLiveData

    init {
        // Offer tracking and the family prefetch happen only for an authorized user.
        if (preferencesProvider.invoke().isUserAuthorized()) {
            offerAnalytics.trackOfferDisplayed()
            prefetchUserFamiliesUseCase.prefetch()
        }

        if (csatOptionsController.isCSATOptionEnabled()) {
            // The collection lives in viewModelScope, so it stops when the ViewModel is cleared;
            // each emitted trigger goes through showSurveyIfPossible's checks on its own.
            viewModelScope.launch(Dispatchers.IO) {
                csatTriggerManager.notDownloadTriggers.collect { trigger ->
                    showSurveyIfPossible(trigger)
                }
            }
        }

        if (remoteParamsProvider.get().isMailHelpersEnabled()) {
            loadHelpers()
        }
    }

    /**
     * Called from an observer on the main thread, so value can be assigned directly.
     */
    private fun postCountLettersSuccess(integer: Int?) {
        countLettersLiveData.value = LoadResult.success(integer)
    }

    private fun postCountLettersError(throwable: Throwable) {
        // The throwable is wrapped in an Exception because LoadResult.error takes an Exception
        // here.
        countLettersLiveData.value = LoadResult.error(Exception(throwable))
    }

    /**
     * Steps are: eligibility check, fetch the survey text, then take the first question. If the
     * body has no questions, it returns without clearing history or posting anything.
     */
    private suspend fun showSurveyIfPossible(trigger: CSATTriggerManager.SurveyTrigger) {
        if (!surveyUseCase.checkIsSurveyCanBeShowByTrigger(trigger)) {
            return
        }

        val result = surveyUseCase.getSurveyTextByTrigger(trigger)
        result
            .onSuccess { data ->
                val surveyText = data.body.questions.firstOrNull()?.text ?: return@onSuccess
                // History is cleared only once a question text exists, just before the survey is
                // posted.
                surveyUseCase.clearSurveyHistory()
                val userEmail = preferencesProvider.invoke().userEmail
                surveyMutableLiveData.postValue(CSATUserInfo(trigger, userEmail, surveyText))
            }
            .onFailure {
                // A failure is only logged, and the survey LiveData stays unchanged.
                CloudLogger.cLogE(it) { "[MainViewModel] getSurveyTextByTrigger failed" }
            }
    }

    private fun updateFennoNixState() {
        if (!preferencesProvider.invoke().isUserAuthorized()) return
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching also catches CancellationException, which is why the failure branch
            // checks whether the coroutine is still active.
            runCatching {
                updateBillingInfoUseCase.invoke()
            }.onFailure {
                // A failure is ignored unless the coroutine itself was cancelled
                coroutineContext.ensureActive()
            }
        }
    }

    private fun updateUserInfo() {
        // A remote flag can turn this refresh off entirely.
        if (remoteParamsProvider.invoke().isUserInfoUpdateSkipped()) return
        viewModelScope.launch(Dispatchers.IO) {
            updateUserInfoUseCase.invoke()
        }
    }

    private fun updateUserShort() {
        viewModelScope.launch(Dispatchers.IO) {
            updateUserShortUseCase.invoke()
        }
    }

    private fun disposeCountLettersSubscription() {
        // Setting the field to null makes later calls, including the one in onCleared, do nothing.
        countLettersSubscription?.let { subscription ->
            subscription.dispose()
            countLettersSubscription = null
        }
    }

    fun disableAutouploadSynolioSplash() {
        viewModelScope.launch(Dispatchers.IO) {
            disableAutouploadUseCase.invoke()
        }
    }

    fun disableCheckAutouploadPermissionsFlagForNextLaunch() {
        // Reports the event first, then clears the flag, in the same IO coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            reportPacket("event_autoupload_synolio_splash_permissions_deny_after_open".asEvent())
            preferencesProvider.invoke().setAutouploadPermissionsFlag(false)
        }
    }

    fun resetCsatTrigger() {
        csatTriggerManager.onAppStarted()
    }

    fun enableAutouploadSynolioSplash(showNotificationDialog: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            enableAutouploadUseCase(showNotificationDialog)
        }
    }

    fun enableCheckAutouploadPermissionsFlagForNextLaunch() {
        viewModelScope.launch(Dispatchers.IO) {
            reportPacket("event_autoupload_synolio_splash_permissions_open".asEvent())
            preferencesProvider.invoke().setAutouploadPermissionsFlag(true)
        }
    }

    fun getSurveyLiveData(): LiveData<CSATUserInfo> = surveyLiveData

    fun getCountLettersLiveData(): ContentLiveData<Int> {
        // Only the first call, when no value has been set yet, starts a load. Later calls return
        // the cached result, and callers refresh it through loadCountLetters.
        if (countLettersLiveData.value == null) loadCountLetters()
        return countLettersLiveData
    }

    fun getWebProductLiveData() = webProductLiveData

    fun loadHelpers() {
        viewModelScope.launch {
            mailHelperInteractor.initialize()
        }
    }

    fun loadCountLetters() {
        // Reads the Preferences singleton, not the injected provider. When the setting is off the
        // LiveData keeps its last value, which stays null if nothing was ever loaded.
        if (!Preferences.getInstance().isCountLettersEnabled) {
            return
        }
        // Drops any earlier request so only the latest response reaches the LiveData.
        disposeCountLettersSubscription()
        // The loading state carries the previous content, so a count already shown can stay
        // visible while reloading.
        countLettersLiveData.value = LoadResult.loadingWith(countLettersLiveData.content)
        // Work runs on the computation scheduler and callbacks on the main thread, so the post
        // helpers can set value synchronously.
        countLettersSubscription =
            profileRepository.countLetters
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                    { integer: Int? -> postCountLettersSuccess(integer) },
                    { throwable: Throwable -> postCountLettersError(throwable) }
                )
    }

    fun loadWebTariffById(webProductId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // This runs on Dispatchers.IO, so every state change goes through postValue, with
            // loading always posted before the result.
            webProductMutableLiveData.postValue(LoadResult.loading())
            val result = webBillingRepository.getWebTariffById(webProductId)
            result.onSuccess { product ->
                webProductMutableLiveData.postValue(LoadResult.success(product))
            }
            result.onFailure { exception ->
                CloudLogger.cLogD { exception.toString() }
                webProductMutableLiveData.postValue(LoadResult.error(Exception(exception)))
            }
        }
    }

    fun loadWebTariffByIdOptimized(webProductId: String) {
        viewModelScope.launch {
            // viewModelScope uses the main dispatcher by default, so value is assigned directly;
            // the sequence loading, then success or error, matches loadWebTariffById.
            webProductMutableLiveData.value = LoadResult.loading()
            val result = webBillingRepository.getWebTariffByIdOptimized(webProductId)
            result.onSuccess { product ->
                webProductMutableLiveData.value = LoadResult.success(product)
            }
            result.onFailure { exception ->
                CloudLogger.cLogD { exception.toString() }
                webProductMutableLiveData.value = LoadResult.error(Exception(exception))
            }
        }
    }

    fun onMainResume() {
        if (!preferencesProvider.invoke().isUserAuthorized()) return

        // Resumes that arrive while a prefetch is running are ignored. Once it completes or is
        // cancelled, the next resume starts a new one.
        val active = resumeJob?.isActive == true
        if (active) return

        resumeJob = viewModelScope.launch(Dispatchers.IO) {
            prefetchFenraTixStatusUseCase.invoke()
        }
    }

    fun reportPermissionsDialogDeniedAutouploadSynolioSplash() {
        viewModelScope.launch(Dispatchers.IO) {
            reportPacket("event_autoupload_synolio_splash_permissions_deny".asEvent())
        }
    }

    fun reportPermissionsDialogShownAutouploadSynolioSplash() {
        viewModelScope.launch(Dispatchers.IO) {
            reportPacket("event_autoupload_synolio_splash_permissions_shown".asEvent())
        }
    }

    /** Reports that the splash's deep link opened the auto-upload settings screen. */
    fun onAutoUploadSettingsOpened() {
        viewModelScope.launch(Dispatchers.IO) {
            reportPacket("event_autoupload_synolio_splash_settings_open".asEvent())
        }
    }

    fun updateAll() {
        // Each of the three starts its own coroutine with no ordering between them. The user info
        // refresh can be skipped by a remote flag and the billing refresh for an unauthorized
        // user, while the short info always runs.
        updateUserInfo()
        updateFennoNixState()
        updateUserShort()
    }

    override fun onCleared() {
        super.onCleared()
        // Coroutines end with viewModelScope, but the Rx subscription is outside it and has to be
        // disposed here.
        disposeCountLettersSubscription()
    }

    fun checkIfUserNeedToChangePassword() {
        viewModelScope.launch {
            try {
                // Email and token are read on IO inside the same block that makes the request;
                // getOrThrow turns a failed Result into an exception that the catch below handles.
                val securityInfo = withContext(Dispatchers.IO) {
                    val securityParams = SecurityUserBody(
                        preferencesProvider.invoke().userEmail,
                        preferencesProvider.invoke().accessToken,
                    )

                    mrimBlockInteractor.getUserSecurityInfo(securityParams)
                }.getOrThrow()

                // Preferences change only for a status in successRange; for example, status 403
                // leaves both stored values as they were.
                if (securityInfo.status in successRange) {
                    preferencesProvider.invoke().setIsUserNeedToChangePassword(securityInfo.body.needChangePassword)
                    preferencesProvider.invoke().setUserChangePasswordType(securityInfo.body.needPasswordChange)
                }
            } catch (e: Exception) {
                // Any error is only logged at debug level, wrapped in an IllegalStateException,
                // and nothing is reported to observers.
                CloudLogger.cLogD { IllegalStateException("check user has phone error", e).toString() }
            }
        }
    }
}
