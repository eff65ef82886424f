/*
 * Exposes GDPR data, licence-agreement state, the licence page URL and the acceptance result to
 * the UI through read-only LiveData views of private or internal MutableLiveData. Each action runs
 * a repository call in a viewModelScope coroutine and stores either the result or a fallback, so
 * failures reach observers as null, false or a default URL rather than as exceptions.
 * setLicenceAccepted, setLicenceUrl and updateLicenceState share one job slot, so starting any of
 * them cancels whichever of the three is still running. updateLicenceState checks GdprChecker to
 * decide whether to fetch GDPR data or the licence state.
 */
package ru.pelraro.cloud.ui.views

import android.net.http.SslCertificate
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import licence.CloudApi
import logging.Logger
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.sources.gdpr_version.GdprData
import ru.pelraro.cloud.licence.data.LaRequest
import ru.pelraro.cloud.licence.data.LaResponse
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.repositories.gdpr_version.GdprRepository
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.utils.ssl.TlsChecker

class LicenceViewModel(
    private val swaAuthRepository: SwaAuthRepository,
    private val gdprRepository: GdprRepository,
    private val laRepository: CloudApi,
    private val tlsChecker: TlsChecker,
) : ViewModel() {
    /**
     * Reassigned by each launching method right after the previous job is cancelled, so a newer
     * request supersedes an older one.
     */
    private var licenceJob: Job? = null

    private val gdprState = MutableLiveData<GdprData?>()
    val gdprData: LiveData<GdprData?>
        get() {
            return gdprState
        }

    private val laResponse = MutableLiveData<LaResponse?>()
    val laResponseData: LiveData<LaResponse?>
        get() = laResponse

    internal val licenceUrl = MutableLiveData<String?>()
    val licenceUrlData: LiveData<String?>
        get() = licenceUrl

    internal val licenceAccepted = MutableLiveData<Boolean>()
    val licenceAcceptedData: LiveData<Boolean>
        get() = licenceAccepted

    fun isCertificateValid(certificate: SslCertificate): Boolean = tlsChecker.isTrusted(certificate)

    /**
     * Writes through value, which LiveData permits only on the main thread. viewModelScope uses
     * the main dispatcher, so calls made through updateLicenceState meet this.
     */
    suspend fun callGdprState() {
        try {
            val data = gdprRepository.getGdprData()
            gdprState.value = data
        } catch (ex: Exception) {
            Logger.error(ex)
            gdprState.value = null
        }
    }

    /**
     * A null in laResponseData marks a failed request. The error is logged and not rethrown.
     */
    suspend fun callLAState(laRequest: LaRequest) {
        try {
            val response = laRepository.getLaState(laRequest)
            laResponse.value = response
        } catch (ex: Exception) {
            Logger.error(ex)
            laResponse.value = null
        }
    }

    fun setLicenceAccepted(laRequest: LaRequest) {
        // The analytics event fires before the request, whatever its outcome.
        Analytics.getInstance().onLicenceAccepted(false)
        licenceJob?.cancel()
        licenceJob =
            viewModelScope.launch {
                try {
                    laRepository.acceptLicence(laRequest)
                    // Set to true only after acceptLicence returns without throwing. Any exception
                    // stores false instead.
                    licenceAccepted.value = true
                } catch (ignored: Exception) {
                    licenceAccepted.value = false
                }
            }
    }

    fun setLicenceUrl() {
        val defaultLicenceUrl = "https://help.example/legal/terms/cloud/LA"
        licenceJob?.cancel()
        licenceJob =
            viewModelScope.launch {
                // Falls back to the default page when no valid URL is available.
                try {
                    val url = swaAuthRepository.getLicenceUrl()
                    licenceUrl.value =
                        if (URLUtil.isValidUrl(url)) {
                            url
                        } else {
                            defaultLicenceUrl
                        }
                } catch (ignored: Exception) {
                    licenceUrl.value = defaultLicenceUrl
                }
            }
    }

    fun updateLicenceState(laRequest: LaRequest) {
        licenceJob?.cancel()
        licenceJob =
            viewModelScope.launch {
                // The branch is chosen when the coroutine runs, so only one of the two LiveData
                // sources is updated per call.
                if (GdprChecker.isGdprRequired()) {
                    callGdprState()
                } else {
                    callLAState(laRequest)
                }
            }
    }
}
