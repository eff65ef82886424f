/*
 * Declares email-related auth calls: checking an email with a silent token, reading email
 * features, listing bound emails, binding with a password, validating a bind and starting email
 * auth. Each returns a Single except validateEmailBind, which returns an Observable.
 */
package com.vk.superapp.api.contract

import auth.email.EmailFeatures
import auth.state.AuthState2
import auth.state.JalsaVelData
import auth.unblock.UnblockStatus
import com.vk.api.generated.auth.dto.AuthOnSuccessValidationResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailBindListResponseDto
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2

interface EmailApi {
    fun checkEmailByToken(email: String?, silentToken: String?, uuid: String?): r_2<UnblockStatus>
    fun getEmailFeatures(email: String, features: String): r_2<EmailFeatures>
    fun validateEmailBind(sid: String, bindFlow: Boolean): Observable<AuthOnSuccessValidationResponseDto>
    fun getBoundEmails(): r_2<VkidmailBindListResponseDto>
    fun bindEmailWithPassword(password: String, sid: String, bindFlow: Boolean): r_2<AuthState2>
    /**
     * Every parameter is nullable, so any of them may be passed as null.
     */
    fun startEmailAuth(
        email: String?,
        redirectDomain: String?,
        codeChallenge: String?,
        codeChallengeMethod: String?,
        sid: String?
    ): r_2<JalsaVelData>
}
