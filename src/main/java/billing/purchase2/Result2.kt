/*
 * Three-way outcome wrapper in which Succeed and Cancelled both carry the completion payload and
 * Failed carries the failure payload. Covariant parameters let a narrower Result2 stand in for a
 * wider one.
 */
package billing.purchase2

sealed interface Result2<out TCompletion: Payload2, out TFailure : Payload2> {
    val payload: Payload2

    data class Succeed<out TCompletion : Payload2, out TFailure : Payload2> constructor(
        override val payload: TCompletion
    ) : Result2<TCompletion, TFailure>

    data class Cancelled<out TCompletion : Payload2, out TFailure : Payload2> constructor(
        override val payload: TCompletion
    ) : Result2<TCompletion, TFailure>

    data class Failed<out TCompletion : Payload2, out TFailure : Payload2> constructor(
        override val payload: TFailure
    ) : Result2<TCompletion, TFailure>
}
