/*
 * Publishes a UserShortModel's flags and time zone to a V8 JavaScript runtime by building a
 * V8Object around them. The companion's of builds a FromPlatform, which forwards each property
 * getter to the wrapped model. Its init block copies each of those values into the V8 object under
 * a key of the same name. The V8 keys keep the values read at construction, while Kotlin callers
 * reading the properties get whatever the wrapped model returns at that moment. The coroutine
 * scope is kept in a protected field for subclasses.
 */
package ru.pelraro.synolio.services.billing.models.userShort

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

/**
 * The private constructor allows only nested classes, such as FromPlatform, to extend this base.
 */
abstract class V8UserShortModel private constructor(runtime: V8, protected val scope: CoroutineScope): V8Object(runtime), UserShortModel {
    class FromPlatform(
        private val other: UserShortModel,
        scope: CoroutineScope,
        runtime: V8
    ): V8UserShortModel(runtime, scope) {

        /**
         * Runs after the V8Object constructor has set up the handle, so add can write to it; other
         * is already assigned because it is a constructor property. Each getter is read once here,
         * so a later change in other is not reflected in these keys.
         */
        init {
            add("hasActiveSubscriptions", hasActiveSubscriptions)
            add("hasActivePartnerSubscriptions", hasActivePartnerSubscriptions)
            add("hasActivePromoPeriods", hasActivePromoPeriods)
            add("isAdDisabled", isAdDisabled)
            add("hasAnyAdditioanalQuota", hasAnyAdditioanalQuota)
            add("isPaid", isPaid)
            add("hasFamily", hasFamily)
            add("isMicrobusinessUser", isMicrobusinessUser)
            add("isDocumentTemplatesForMBAvailable", isDocumentTemplatesForMBAvailable)
            add("isEmailTagsAvailable", isEmailTagsAvailable)
            add("isAIAsisstantAvailable", isAIAsisstantAvailable)
            add("isWasPaidUser", isWasPaidUser)
            add("canUsePrettyAddress", canUsePrettyAddress)
            // timeZoneId is the one integer key; the others are booleans.
            add("timeZoneId", timeZoneId)
        }

        /**
         * Every getter reads other again on each call instead of caching, so Kotlin reads can
         * differ from the copies held in the V8 keys.
         */
        override val hasActiveSubscriptions: Boolean
            get() {
                return other.hasActiveSubscriptions
            }
        override val hasActivePartnerSubscriptions: Boolean
            get() {
                return other.hasActivePartnerSubscriptions
            }
        override val hasActivePromoPeriods: Boolean
            get() {
                return other.hasActivePromoPeriods
            }
        override val isAdDisabled: Boolean
            get() {
                return other.isAdDisabled
            }
        override val hasAnyAdditioanalQuota: Boolean
            get() {
                return other.hasAnyAdditioanalQuota
            }
        override val isPaid: Boolean
            get() {
                return other.isPaid
            }
        override val hasFamily: Boolean
            get() {
                return other.hasFamily
            }
        override val isMicrobusinessUser: Boolean
            get() {
                return other.isMicrobusinessUser
            }
        override val isDocumentTemplatesForMBAvailable: Boolean
            get() {
                return other.isDocumentTemplatesForMBAvailable
            }
        override val isEmailTagsAvailable: Boolean
            get() {
                return other.isEmailTagsAvailable
            }
        override val isAIAsisstantAvailable: Boolean
            get() {
                return other.isAIAsisstantAvailable
            }
        override val isWasPaidUser: Boolean
            get() {
                return other.isWasPaidUser
            }
        override val canUsePrettyAddress: Boolean
            get() {
                return other.canUsePrettyAddress
            }
        override val timeZoneId: Int
            get() {
                return other.timeZoneId
            }
    }

    companion object {
        /**
         * Returns the concrete FromPlatform, typed as the abstract base.
         */
        fun of(other: UserShortModel, scope: CoroutineScope, runtime: V8) : V8UserShortModel {
            return FromPlatform(other, scope, runtime)
        }
    }
}
