/*
 * Carries either a non-null success value T or a non-null failure value R.
 */
package app.result3

sealed class ApiResult<T : Any, R : Any>  {

    class Success<T : Any, R : Any>(val value: T) : ApiResult<T, R>()

    class Failure<T : Any, R : Any>(val value: R) : ApiResult<T, R>()

}
