/*
 * Flattens a PhoneAuthInteractor step into a string-to-string map that names the step and the
 * values it carries, such as phone, code lengths, delays, masked emails and user flags.
 */
package ru.pelraro.id.interactor

import ru.pelraro.id.models.oauth.EmailResponse
import ru.pelraro.id.models.oauth.UserInfo

object PhoneAuthStepMapper {

/**
 * When maps are joined with +, the right-hand map wins on a repeated key.
 */
internal fun toParams(step: PhoneAuthInteractor.Step): Map<String, String> = when (step) {
    is PhoneAuthInteractor.Step.EnterPhone -> {
        // EnterPhone gives an empty map, so it has no step key at all.
        mapOf()
    }
    is PhoneAuthInteractor.Step.CheckPhoneCode -> {
       // If waitCall or its callDelay is null, call_delay becomes the text none; the phone info
       // entries are added last.
       mapOf(
           "libverifySession" to step.libverifySession,
            "step" to "checkPhoneCode",
            "phone" to step.phone,
            "sms_length" to step.sendSmsStatus.codeLength.toString(),
            "sms_delay" to step.sendSmsStatus.smsDelay.toString(),
            "call_delay" to (step.waitCall?.callDelay?.toString() ?: "none"),
        ) + toParams(step.phoneInfo)
    }
    is PhoneAuthInteractor.Step.SelectAccount -> {
       // Each email becomes one describe string, and the strings are joined with semicolon and
       // space, e.g. "maskedEmail: a, has2fa: true; maskedEmail: b, has2fa: false".
       mapOf(
            "step" to "selectEmail",
            "phone" to step.phone,
            "emails" to step.checkPhoneCode.emails.joinToString(separator = "; ") { describe(it) }
        ) + toParams(step.phoneInfo)
    }
    is PhoneAuthInteractor.Step.CheckEmailCode -> {
       mapOf(
            "step" to "checkEmailCode",
            "phone" to step.phone,
            "codeLength" to step.sendEmailResponse.codeLength.toString(),
            "maskedEmail" to step.sendEmailResponse.emailMasked,
        ) + toParams(step.phoneInfo)
    }
    is PhoneAuthInteractor.Step.CreateCloud -> {
       mapOf(
            "step" to "createCloud",
            "phone" to step.phone,
        ) + toParams(step.userInfo)
    }
    is PhoneAuthInteractor.Step.Ready -> {
       mapOf(
            "step" to "ready",
            "phone" to step.phone,
        ) + toParams(step.userInfo)
    }
    is PhoneAuthInteractor.Step.GotoEmailAuth -> {
       // Adds nothing of its own and gives exactly the map of the overload that matches
       // selectAccount's type.
       toParams(step.selectAccount)
    }
}

private fun describe(response: EmailResponse): CharSequence {
    return "maskedEmail: ${response.maskedEmail}, has2fa: ${response.has2fa}"
}

/**
 * Booleans are written as true or false text, and case is written as its value.
 */
private fun toParams(userInfo: UserInfo): Map<String, String> {
   return mapOf(
        "case" to userInfo.case.value,
        "has2fa" to userInfo.has2fa.toString(),
        "hasPhone" to userInfo.hasPhone.toString(),
    )
}
}
