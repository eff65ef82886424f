package ru.pelraro.id.interactor

import ru.pelraro.id.interactor.PhoneAuthInteractor.Step
import ru.pelraro.id.models.oauth.UserInfo

/**
 * Builds analytics parameters per step; EnterPhone reports nothing and GotoEmailAuth reports the
 * wrapped step.
 */
internal fun reportStep(step: Step): Map<String, String> {
    return when (step) {
        is Step.EnterPhone -> emptyMap()
        is Step.CheckPhoneCode -> {
            mapOf(
                "libverifySession" to step.libverifySession,
                "step" to "checkPhoneCode",
                "phone" to step.phoneNumber,
                "sms_length" to step.codeDelay.codeLength.toString(),
                "sms_delay" to step.codeDelay.smsDelay.toString(),
                "call_delay" to (step.waitCallStatus?.callDelay?.toString() ?: "none"),
            ).plus(step.userInfo.getParams())
        }
        is Step.SelectAccount -> {
            mapOf(
                "step" to "selectEmail",
                "phone" to step.phoneNumber,
                "emails" to step.emails.emails.joinToString("; ") { "maskedEmail: ${it.maskedEmail}, has2fa: ${it.has2fa}" }
            ).plus(step.userInfo.getParams())
        }
        is Step.CheckEmailCode -> {
            mapOf(
                "step" to "checkEmailCode",
                "phone" to step.phoneNumber,
                "codeLength" to step.codeDelay.codeLength.toString(),
                "maskedEmail" to step.codeDelay.emailMasked
            ).plus(step.userInfo.getParams())
        }
        is Step.CreateCloud -> {
            mapOf(
                "step" to "createCloud",
                "phone" to step.phoneNumber
            ).plus(step.userInfo.getParams())
        }
        is Step.Ready -> {
            mapOf(
                "step" to "ready",
                "phone" to step.phoneNumber
            ).plus(step.userInfo.getParams())
        }
        is Step.GotoEmailAuth -> reportStep(step.step)
    }
}

/**
 * Merged last with plus, so these keys override same-named step keys; "hasPhone" carries the
 * has2fa value.
 */
private fun UserInfo.getParams(): Map<String, String> =
    mapOf(
        "case" to case.value,
        "has2fa" to has2fa.toString(),
        "hasPhone" to has2fa.toString(),
    )
