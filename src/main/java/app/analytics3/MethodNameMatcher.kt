/*
 * Single-method interface that decides whether a given method name matches, so it can be written
 * as a lambda.
 */
package app.analytics3

internal fun interface MethodNameMatcher {
    fun matches(methodName: String): Boolean
}
