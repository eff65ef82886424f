/*
 * Describes the possible start routes as a closed, Serializable set: email and phone cases carry
 * optional prefill values, one case wraps a list of auth types, and three singleton objects mark
 * fixed routes.
 */
package ru.pelraro.id.ui.screens

import java.io.Serializable
import ru.pelraro.id.models.authresult.MailIdAuthType

sealed class StartPath : Serializable {

    class Socials(val socialTypes: SocialsContainer) : StartPath()

    class SocialsContainer(private val socialTypes: ArrayList<MailIdAuthType>) : Serializable {
        companion object {
            /**
             * Copies the incoming list into an ArrayList, so the container always holds a concrete
             * Serializable list.
             */
            fun create(socialTypes: List<MailIdAuthType>) = SocialsContainer(ArrayList(socialTypes))
        }
    }

    data class Email(
        val email: String? = null,
        val isBackLoginEnabled: Boolean = false,
    ) : StartPath()

    data class EvsaNixEmail(
        val email: String? = null,
        val isBackLoginEnabled: Boolean = false,
    ) : StartPath()

    data class Phone(val phone: String? = null) : StartPath()

    object GMAIL: StartPath()
    object OK : StartPath()
    object FB : StartPath()
}
