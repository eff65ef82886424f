/*
 * Functional interface that supplies one string each time provide is called.
 */
package app.welritec.context

fun interface Provider2 {

    fun provide(): String
}
