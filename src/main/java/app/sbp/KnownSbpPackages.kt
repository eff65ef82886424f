/*
 * Serializable wrapper for a list of package name strings, under a fixed serial name.
 */
package app.sbp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibdomain.impl.sbp.entity.KnownSbpPackages")
data class KnownSbpPackages(val packages: List<String>)
