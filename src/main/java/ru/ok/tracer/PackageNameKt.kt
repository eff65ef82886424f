/*
 * Returns the package name from the Tracer context, falling back to "NA".
 */
package ru.ok.tracer

internal fun packageName(): String = readPackageName()

private fun readPackageName(): String {
    return try {
        val context = Tracer.getContext()
        context.packageName!!
    } catch (e: Throwable) {
        "NA"
    }
}
