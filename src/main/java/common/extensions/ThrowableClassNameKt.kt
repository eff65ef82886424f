/*
 * Gives a throwable's qualified class name, empty when the throwable is null.
 */
package common.extensions

internal fun Throwable?.getThrowableClassName(): String {
    return this?.javaClass?.name ?: ""
}
