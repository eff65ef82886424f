/*
 * Matches an input string exactly against the point's name; null never matches.
 */
package app.stories.point

interface NamedPoint {

    val pointName: String

    fun matches(inputPoint: String?): Boolean {
        return inputPoint == pointName
    }
}
