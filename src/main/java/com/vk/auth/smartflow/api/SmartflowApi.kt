/*
 * Declares the smartflow verification operations. All but markMethodUnavailable return an RxJava
 * Single, and most take a session id string sid.
 */
package com.vk.auth.smartflow.api

import app.model2.CodeInfo
import app.session.model.VerificationSession
import auth.verify.OtpInfo
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import ecosystem.verification.EcosystemGetVerificationMethodsResponse
import io.reactivex.rxjava3.core.Single as r_2

interface SmartflowApi {
    fun getMethodsInfo(sid: String): r_2<OtpInfo>
    /**
     * Shares its response type with getVerificationMethods, so callers read both results through
     * the same model.
     */
    fun getSmsStatus(sid: String): r_2<EcosystemGetVerificationMethodsResponse>
    fun getVerificationMethods(sid: String): r_2<EcosystemGetVerificationMethodsResponse>
    fun getVerificationInfo(sid: String): r_2<SendOtpInfo>
    fun getRestoreStatus(sid: String): r_2<CodeInfo>
    /**
     * Returns nothing, so unlike the other members it hands the caller no result or error to
     * observe.
     */
    fun markMethodUnavailable(newUnavailableMethod: VerificationMethodTypes)

    fun verifyOtp(requestParams: VerificationSession): r_2<EcosystemCheckOtpResponseDto>

    /**
     * The four request methods share one signature and result type, CodeInfo, which
     * getRestoreStatus also returns.
     */
    fun requestVkIdCode(sid: String): r_2<CodeInfo>
    fun requestCallCode(sid: String): r_2<CodeInfo>
    fun requestEmailCode(sid: String): r_2<CodeInfo>
    fun requestPasswordCheck(sid: String): r_2<CodeInfo>
}
