/*
 * Optional SilentTokenUseCase an Activity exposes, found by requireSilentTokenUseCase.
 */
package app.mail.auth2

interface SilentTokenUseCaseProvider {
    val silentTokenUseCase: SilentTokenUseCase?
}
