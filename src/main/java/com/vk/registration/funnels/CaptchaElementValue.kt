package com.vk.registration.funnels

/** The captcha field's value: "1" once the captcha is solved. */
internal class CaptchaElementValue(private val isChecked: Boolean) : () -> String? {
    override fun invoke(): String = isChecked.booleanToFlag()
}
