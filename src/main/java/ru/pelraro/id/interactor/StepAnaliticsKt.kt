/*
 * Flattens each phone-auth step into string key/value pairs for reporting. Each step's own fields
 * are merged with either its phone info params or its user info params. EnterPhone yields an empty
 * map. GotoEmailAuth reports exactly what its embedded selectAccount step reports.
 */
package ru.pelraro.id.interactor

import ru.pelraro.id.interactor.PhoneAuthInteractor.Step
import ru.pelraro.id.models.oauth.UserInfo

internal fun reportStep(step: Step): Map<String, String> {
    return when (step) {
        is Step.EnterPhone -> emptyMap()
        is Step.CheckPhoneCode -> {
            // call_delay becomes "none" when there is no waitCall or its delay is null. With plus,
            // keys from the right-hand map override equal keys on the left.
            mapOf(
                "libverifySession" to step.libverifySession,
                "step" to "checkPhoneCode",
                "phone" to step.phone,
                "sms_length" to step.sendSmsStatus.codeLength.toString(),
                "sms_delay" to step.sendSmsStatus.smsDelay.toString(),
                "call_delay" to (step.waitCall?.callDelay?.toString() ?: "none"),
            ).plus(step.phoneInfo.getParams())
        }
        is Step.SelectAccount -> {
            // Emails are joined with "; ", each as its masked address and 2fa flag. An empty list
            // gives "".
            mapOf(
                "step" to "selectEmail",
                "phone" to step.phone,
                "emails" to step.checkPhoneCode.emails.joinToString("; ") { "maskedEmail: ${it.maskedEmail}, has2fa: ${it.has2fa}" }
            ).plus(step.phoneInfo.getParams())
        }
        is Step.CheckEmailCode -> {
            mapOf(
                "step" to "checkEmailCode",
                "phone" to step.phone,
                "codeLength" to step.sendEmailResponse.codeLength.toString(),
                "maskedEmail" to step.sendEmailResponse.emailMasked
            ).plus(step.phoneInfo.getParams())
        }
        is Step.CreateCloud -> {
            mapOf(
                "step" to "createCloud",
                "phone" to step.phone
            ).plus(step.userInfo.getParams())
        }
        is Step.Ready -> {
            mapOf(
                "step" to "ready",
                "phone" to step.phone
            ).plus(step.userInfo.getParams())
        }
        is Step.GotoEmailAuth -> reportStep(step.selectAccount)
    }
}

/**
 * Booleans are rendered as "true" or "false", and case is rendered through its value.
 */
private fun UserInfo.getParams(): Map<String, String> =
    mapOf(
        "case" to case.value,
        "has2fa" to has2fa.toString(),
        "hasPhone" to has2fa.toString(),
    )
