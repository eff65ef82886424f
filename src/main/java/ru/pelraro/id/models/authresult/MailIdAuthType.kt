/*
 * Lists the sign-in types an AuthSuccess can record, including UNDEFINED.
 */
package ru.pelraro.id.models.authresult

import java.io.Serializable

enum class MailIdAuthType : Serializable {
    VKID, OK, YANDEX, FB, GMAIL, MAIL, PH, UNDEFINED
}
