/*
 * Holds the current EULA and privacy-policy version numbers as a Serializable value.
 */
package ru.pelraro.cloud.data.sources.gdpr_version

import java.io.Serializable

class GdprData(
    val eulaVersion: Int,
    val privacyVersion: Int
) : Serializable
