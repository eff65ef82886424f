/*
 * Holds mark, by and a span; length is end minus start.
 */
package billing.promo.config

data class ReplacementResult(
    val mark: String,
    val start: Int,
    val end: Int,
    val by: String
) {
    val length: Int = end - start
}
