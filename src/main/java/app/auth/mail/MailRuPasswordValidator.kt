/*
 * Implements MailAccPasswordChecker as a two-stage reactive chain on mailAuthApi. e(password, sid,
 * bindFlow) is subscribed on the io scheduler and yields an AuthState2, and only AccountValidated
 * leads on to c(sid, bindFlow), whose next-step value becomes GetSilentToken or Success. Restore,
 * CallReset and Sms end the stream with an error instead. Failures of either call are rewritten
 * into AccPasswordValidationException subtypes by matching x() and o() of a
 * VKApiExecutionException.
 */
package app.auth.mail

import com.vk.api.generated.auth.dto.AuthOnSuccessValidationResponseDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.authbypassword.AccPasswordValidationException
import com.vk.superapp.api.contract.r3_2
import auth.state.AuthState2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import mailpassword.MailAccCheckPasswordResult
import mailpassword.MailAccPasswordChecker

internal class MailRuPasswordValidator(private val mailAuthApi: r3_2) :
    MailAccPasswordChecker {

    override fun checkPassword(
        email: String,
        sid: String,
        password: String,
        bindFlow: Boolean
    ): Observable<MailAccCheckPasswordResult> {

        return mailAuthApi.e(password, sid, bindFlow)
            .subscribeOn(Schedulers.io())
            // коды ошибок API переводятся в исключения проверки пароля
            .onErrorResumeNext { error ->
                val message = (error as? VKApiExecutionException)?.takeIf {
                    it.x() == 1182
                }?.o()

                // WrongAccountTypeError needs both x() equal to 1182 and a non-blank o(), which
                // becomes its message; with 1182 but a blank o() the 1183 check below cannot
                // match, so the error ends as CheckPasswordException.
                if (!message.isNullOrBlank()){
                    Single.error(AccPasswordValidationException.WrongAccountTypeError(message, error))
                } else {
                    val tokenError = (error as? VKApiExecutionException)?.takeIf {
                        it.x() == 1183
                    }?.o()
                    // 1183 maps to AgTokenExpiredNeedRestartFlow in both stages; any other
                    // failure, non-API exceptions included, is wrapped whole in
                    // CheckPasswordException.
                    if (!tokenError.isNullOrBlank()){
                        Single.error(AccPasswordValidationException.AgTokenExpiredNeedRestartFlow(tokenError, error))
                    } else {
                        Single.error(AccPasswordValidationException.CheckPasswordException(error))
                    }
                }
            }
            .flatMapObservable { authState ->
                when (authState) {
                    is AuthState2.AccountValidated -> {
                        // Subscribed inside flatMapObservable, this call runs on whichever thread
                        // delivered the AuthState2, and only after the first call succeeded.
                        mailAuthApi.c(sid, bindFlow)
                            .onErrorResumeNext { error ->
                                val message = (error as? VKApiExecutionException)?.takeIf {
                                    // In this stage 1179, not 1182, selects WrongAccountTypeError,
                                    // again only with a non-blank o().
                                    it.x() == 1179
                                }?.o()
                                if (!message.isNullOrBlank()){
                                    Observable.error(AccPasswordValidationException.WrongAccountTypeError(message, error))
                                } else {
                                    val tokenError = (error as? VKApiExecutionException)?.takeIf {
                                        it.x() == 1183
                                    }?.o()
                                    if (!tokenError.isNullOrBlank()){
                                        Observable.error(AccPasswordValidationException.AgTokenExpiredNeedRestartFlow(tokenError, error))
                                    } else {
                                        // 1180 is tested on x() alone, so it gives
                                        // TwoFaAccountException even when o() is blank; anything
                                        // else becomes ValidationFailedException.
                                        if (error is VKApiExecutionException && error.x() == 1180) {
                                            Observable.error(
                                                AccPasswordValidationException.TwoFaAccountException(error)
                                            )
                                        } else {
                                            Observable.error(
                                                AccPasswordValidationException.ValidationFailedException(error)
                                            )
                                        }
                                    }
                                }
                            }
                            .flatMap { nextStepResponse ->
                                when (nextStepResponse.a()) {
                                    // Each emitted response is mapped separately by a(); any other
                                    // next step ends the stream with
                                    // ValidationWrongNextStepException.
                                    AuthOnSuccessValidationResponseDto.NextStepDto.MAILRU_MIMICRY_GET_SILENT_TOKEN -> Observable.just(MailAccCheckPasswordResult.GetSilentToken)
                                    AuthOnSuccessValidationResponseDto.NextStepDto.MAILRU_MIMICRY_SUCCESS -> Observable.just(MailAccCheckPasswordResult.Success)
                                    else -> Observable.error(AccPasswordValidationException.ValidationWrongNextStepException(nextStepResponse.a()))
                                }
                            }
                    }
                    is AuthState2.Restore -> {
                        // The supplier form builds a new NeedAccRestore for each subscription,
                        // wrapping an empty Exception.
                        Observable.error {
                            AccPasswordValidationException.NeedAccRestore(
                                Exception()
                            )
                        }
                    }
                    is AuthState2.CallReset, is AuthState2.Sms -> {
                        // Both states end here as CheckPasswordException around an
                        // IllegalStateException.
                        Observable.error { AccPasswordValidationException.CheckPasswordException(IllegalStateException()) }
                    }
                }
            }
    }
}
