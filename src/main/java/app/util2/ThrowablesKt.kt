/*
 * Joins the class name, the message and each cause recursively, e.g. "x.A: boom by y.B".
 */
package app.util2

internal fun Throwable.describeThrowable(): String {
    return listOfNotNull(
        "" + this::class.qualifiedName,
        message?.let { ": $it" },
        cause?.let { " by " + it.describeThrowable() },
    ).joinToString("")
}
