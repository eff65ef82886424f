/*
 * Three loading outcomes; an error may carry no cause.
 */
package welritec.payment

sealed class LoadResult {
    object Idle : LoadResult()
    object Finished : LoadResult()
    data class Error(val cause: Throwable?) : LoadResult()
}
