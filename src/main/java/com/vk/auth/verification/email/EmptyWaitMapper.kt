/*
 * Maps any email validation response to a single email-wait code state for use in flatMap,
 * ignoring the response contents.
 */
package com.vk.auth.verification.email

import com.vk.api.generated.auth.dto.AuthValidateEmailResponseDto
import com.vk.auth.verification.base.states.CodeState
import io.reactivex.rxjava3.core.Observable

internal object EmptyWaitMapper : (AuthValidateEmailResponseDto) -> Observable<CodeState> {

    override fun invoke(it: AuthValidateEmailResponseDto): Observable<CodeState> {
        return Observable.just<CodeState>(CodeState.EmailWait())
    }

}
