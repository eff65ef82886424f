package stubs

import app.model2.CodeInfo
import app.session.model.VerificationSession
import auth.verify.OtpInfo
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.auth.smartflow.api.SmartflowApi
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.superapp.core.api.models.SendOtpInfo
import ecosystem.verification.EcosystemGetVerificationMethodsResponse
import io.reactivex.rxjava3.core.Single

/**
 * Smartflow API of SmartflowComponent.STUB: it contacts no service, every request fails with a
 * NotImplementedError and marking a method unavailable does nothing.
 */
class StubSmartflowApi : SmartflowApi {

    override fun getMethodsInfo(sid: String): Single<OtpInfo> = notImplemented()

    override fun getSmsStatus(sid: String): Single<EcosystemGetVerificationMethodsResponse> = notImplemented()

    override fun getVerificationMethods(sid: String): Single<EcosystemGetVerificationMethodsResponse> =
        notImplemented()

    override fun getVerificationInfo(sid: String): Single<SendOtpInfo> = notImplemented()

    override fun getRestoreStatus(sid: String): Single<CodeInfo> = notImplemented()

    override fun markMethodUnavailable(newUnavailableMethod: VerificationMethodTypes) = Unit

    override fun verifyOtp(requestParams: VerificationSession): Single<EcosystemCheckOtpResponseDto> =
        notImplemented()

    override fun requestVkIdCode(sid: String): Single<CodeInfo> = notImplemented()

    override fun requestCallCode(sid: String): Single<CodeInfo> = notImplemented()

    override fun requestEmailCode(sid: String): Single<CodeInfo> = notImplemented()

    override fun requestPasswordCheck(sid: String): Single<CodeInfo> = notImplemented()

    private fun <T : Any> notImplemented(): Single<T> =
        Single.error(NotImplementedError("smartflow is not available"))
}
