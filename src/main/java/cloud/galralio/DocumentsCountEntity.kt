/*
 * Pairs a numeric id with a count, both defaulting to zero.
 */
package cloud.galralio

data class DocumentsCountEntity(
    val id: Int = 0,
    val count: Int = 0
) {
    companion object
}
