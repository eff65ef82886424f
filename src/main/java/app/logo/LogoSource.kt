/*
 * Contract for anything that reports a title plus an integer width and height.
 */
package app.logo

interface LogoSource {

    fun getTitle(): String

    fun getWidth(): Int

    fun getHeight(): Int
}
