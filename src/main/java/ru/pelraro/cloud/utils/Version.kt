/*
 * Holds a four-part numeric version that compares field by field and can be parsed from a dotted
 * string. Missing parts and unparsable input fall back to zeros.
 */
package ru.pelraro.cloud.utils

import java.io.Serializable
import vk.team.cloud.logger.facade.cLogE

/**
 * Contains app/platform version parsed for comparison
 */
data class Version(
    val major: Int = 0,
    val minor: Int = 0,
    val patch: Int = 0,
    val build: Int = 0
) : Comparable<Version?>, Serializable {

    override fun compareTo(other: Version?): Int {
        if (other == null) return 1
        return (major.compareTo(other.major))
            .takeIf { it != 0 } ?: (minor.compareTo(other.minor))
            .takeIf { it != 0 } ?: (patch.compareTo(other.patch))
            .takeIf { it != 0 } ?: (build.compareTo(other.build))
    }

    companion object VersionParser {
        private const val serialVersionUID = 1L
        fun parse(stringVersion: String): Version {
            try {
                val listVersions = stringVersion.split(".")
                return when (listVersions.size) {
                    2 -> Version(
                        listVersions[0].toInt(),
                        listVersions[1].toInt()
                    )
                    // Three parts fill build, not patch, so "1.2.3" becomes major 1, minor 2,
                    // patch 0, build 3.
                    3 -> Version(
                        listVersions[0].toInt(),
                        listVersions[1].toInt(),
                        build = listVersions[2].toInt()
                    )
                    4 -> Version(
                        listVersions[0].toInt(),
                        listVersions[1].toInt(),
                        listVersions[2].toInt(),
                        listVersions[3].toInt()
                    )
                    else -> Version()
                }
            } catch (e: NumberFormatException) {
                cLogE(e) { "Parsing version error" }
                return Version()
            }
        }

    }
}
