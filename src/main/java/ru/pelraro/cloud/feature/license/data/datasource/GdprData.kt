/*
 * Holds accepted EULA and privacy policy version numbers as a Java-serializable value.
 */
package ru.pelraro.cloud.feature.license.data.datasource

import java.io.Serializable

data class GdprData(
    val eulaVersion: Int,
    val privacyVersion: Int
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
