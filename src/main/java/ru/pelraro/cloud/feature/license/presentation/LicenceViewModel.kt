/*
 * Backs the license agreement screen: each action runs work on the IO dispatcher and publishes its
 * outcome through LiveData the screen observes. Accepting, loading the URL and refreshing the
 * state share one job slot, so starting any of them cancels whichever is still running. Refreshing
 * the state either publishes GDPR versions read from remote configuration or fetches the agreement
 * status from the repository. Failures become fallback values (a default URL, a null status, false
 * acceptance) rather than exceptions. Analytics events are reported for showing the agreement,
 * accepting it and an acceptance error.
 */
package ru.pelraro.cloud.feature.license.presentation

import android.net.http.SslCertificate
import android.webkit.URLUtil
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository
import ru.pelraro.cloud.feature.license.data.LicenseAgreementStatus
import ru.pelraro.cloud.feature.license.data.datasource.GdprData
import ru.pelraro.cloud.feature.license.data.datasource.GdprResult
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.extend
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.utils.ssl.TlsChecker
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger.cLogD

@HiltViewModel
class LicenceViewModel @Inject constructor(
    private val swaAuthRepository: SwaAuthRepository,
    private val laRepository: LicenseAgreementRepository,
    private val tlsChecker: TlsChecker,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
) : ViewModel() {

    private val gdprLiveData = MutableLiveData<GdprData>()
    private val licenseLiveData = MutableLiveData<LicenseAgreementStatus?>()
    private val urlLiveData = MutableLiveData<String>()
    private val acceptedLiveData = MutableLiveData<Boolean>()
    /**
     * Shared by the three launching methods. For example, calling setLicenceUrl while an accept
     * request is in flight cancels it, so acceptedState may never receive a value for that
     * request.
     */
    private var licenceJob: Job? = null

    // GDPR versions from the remote config; null when missing or malformed
    private val gdprConfig: GdprResult? by lazy {
        val json = Json {
            ignoreUnknownKeys = true
        }
        // Any exception, including one thrown while reading remote params, becomes null. The lazy
        // delegate runs this once, on first access, and keeps the outcome for the ViewModel's
        // lifetime.
        val result = runCatching {
            json.decodeFromString<GdprResult>(remoteParamsProvider.get().gdprConfigJson())
        }
        if (result.isFailure) null else result.getOrNull()
    }


    val licenceUrl: LiveData<String> get() = urlLiveData

    val gdprData: LiveData<GdprData> get() = gdprLiveData

    val licenceData: LiveData<LicenseAgreementStatus?> get() = licenseLiveData

    val acceptedState: LiveData<Boolean> get() = acceptedLiveData

    /**
     * Leaves the whole trust decision for the certificate to TlsChecker.
     */
    fun isCertificateValid(certificate: SslCertificate): Boolean {
        return tlsChecker.isTrusted(certificate)
    }

    fun reportAgreementShown() {
        showEvent.report()
    }

    fun setLicenceAccepted(laRequest: LicenseAgreeRequest) {
        licenceJob?.cancel()
        // The body runs on an IO thread, so every LiveData update here uses postValue instead of
        // setValue.
        licenceJob = viewModelScope.launch(Dispatchers.IO) {
            val result = laRepository.acceptLicense(laRequest)
            result.onSuccess {
                acceptedEvent.report()
                acceptedLiveData.postValue(true)
            }
            result.onFailure {
                // The failure's throwable is attached to the error event before it is reported.
                acceptationErrorEvent.extend { setThrowable(it) }.report()
                acceptedLiveData.postValue(false)
            }
        }
    }

    /**
     * A string that URLUtil rejects and a failed request both lead to the same built-in fallback,
     * so licenceUrl gets a value whenever the job is not cancelled.
     */
    fun setLicenceUrl() {
        licenceJob?.cancel()
        licenceJob = viewModelScope.launch(Dispatchers.IO) {
            val result = swaAuthRepository.getLicenseUrl()
            result.onSuccess {
                val validUrl = if (URLUtil.isValidUrl(it)) it else "https://help.example/legal/terms/cloud/LA"
                urlLiveData.postValue(validUrl)
            }
            result.onFailure {
                cLogD { it.toString() }
                urlLiveData.postValue("https://help.example/legal/terms/cloud/LA")
            }
        }
    }

    fun updateLicenceState(laRequest: LicenseAgreeRequest) {
        licenceJob?.cancel()
        licenceJob = viewModelScope.launch(Dispatchers.IO) {
            // In the GDPR branch only gdprData is posted, licenceData is left unchanged and
            // laRequest is not used.
            if (GdprChecker.shouldCheckGdpr()) {
                updateGdprData()
            } else {
                callLAState(laRequest)
            }
        }
    }

    /**
     * Runs on the caller's thread and may trigger the one-time config decode there. If the config
     * could not be read, for example because the JSON is malformed, this posts GdprData(100, 100).
     */
    fun updateGdprData() {
        gdprLiveData.postValue(
            GdprData(
                gdprConfig?.eulaVersion ?: 100,
                gdprConfig?.privacyVersion ?: 100
            )
        )
    }

    /**
     * Does not touch licenceJob, so calling it directly skips the cancellation the other entry
     * points perform. A null posted to licenceData means the status could not be fetched.
     */
    suspend fun callLAState(laRequest: LicenseAgreeRequest) {
        val result = laRepository.fetchLicenseState(laRequest)
        result.onSuccess {
            licenseLiveData.postValue(it)
        }
        result.onFailure {
            cLogD { it.toString() }
            licenseLiveData.postValue(null)
        }
    }

    companion object {
        /**
         * The locale is read once, when the companion is initialised, so events keep that locale
         * even if the device locale changes later.
         */
        private val eventParams: Map<String, String> = mapOf("locale" to Locale.current.toString())
        private val acceptedEvent = namedWithParams(
            name = "event_login_registration_agreement_accepted",
            params = eventParams
        ).specify(RadarVisitor::class) { setType("update_la"); setIds("accept") }
        private val showEvent = namedWithParams(name = "event_login_registration_agreement_show", params = eventParams)
            .specify(RadarVisitor::class) { setType("update_la"); setIds("show") }
        /**
         * Unlike the accept and show events, this one gets no RadarVisitor settings. It receives
         * its throwable only at report time.
         */
        private val acceptationErrorEvent = namedWithParams(
            name = "event_login_registration_agreement_acceptation_error",
            params = eventParams
        )
    }
}
