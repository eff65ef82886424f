/*
 * Two outcomes: a singleton success, or a failure carrying an error message.
 */
package filecard

sealed class Result2 {
    data object Success : Result2()
    data class Failure(val error: String): Result2()
}
