/*
 * Holds optional tagging metadata for a file, with every field nullable. No field is an array, so
 * the generated equals and hashCode already compare by value.
 */
package ru.pelraro.cloud.lmdb

import kotlin.e_2

@e_2
data class TreeNodeFileTaggerInfo(
    val countryCode: String?,
    val location: TreeNodeCoordinate?,
    val awesomeness: Long?,
    val clusterId: Long?,
    val isMain: Boolean?,
    val lsn: Long?
) {
    /**
     * location prints through TreeNodeCoordinate's one-line toString.
     */
    override fun toString(): String {
        return """
            FileTaggerInfo{
                countryCode=$countryCode,
                location=$location,
                awesomeness=$awesomeness,
                clusterId=$clusterId,
                isMain=$isMain,
                lsn=$lsn
            }
        """.trimIndent()
    }
}
