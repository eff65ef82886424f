/*
 * Lists the known subscription platforms, each carrying one string used both as its serialized
 * name and as the value matched by findByName. UNKNOWN serves as the fallback for unrecognized
 * input.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CommonSubscriptionPlatform(val value: String) {
    @SerialName("web")
    WEB("web"),
    @SerialName("ios")
    IOS("ios"),
    @SerialName("android")
    ANDROID("android"),
    @SerialName("reward")
    REWARD("reward"),
    @SerialName("base")
    BASE("base"),
    @SerialName("huawei")
    HUAWEI("huawei"),
    @SerialName("rustore")
    RUSTORE("rustore"),
    @SerialName("disco")
    DISCO("disco"),
    @SerialName("rostelecom")
    ROSTELECOM("rostelecom"),
    @SerialName("ru.pelraro.special")
    MAIL("ru.pelraro.special"),
    @SerialName("tele2")
    TELE2("tele2"),
    @SerialName("sferum")
    SFERUM("sferum"),
    @SerialName("braralio")
    BRARALIO("braralio"),
    @SerialName("megafon")
    MEGAFON("megafon"),
    /**
     * With no SerialName, kotlinx.serialization encodes this entry by its name, "UNKNOWN", while
     * its value is "unknown"; findByName("unknown") still returns it.
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Matches against value, not the enum name, so "ru.pelraro.special" gives MAIL but "MAIL"
         * gives UNKNOWN; the comparison is case-sensitive.
         */
        fun findByName(name: String): CommonSubscriptionPlatform {
            // Scans entries in declaration order and returns the first value match; values are
            // distinct, so at most one can match.
            entries.forEach {
                if (it.value == name) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
