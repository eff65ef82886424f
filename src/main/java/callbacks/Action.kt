/*
 * Declares a single no-argument callback whose work happens in run.
 */
package callbacks

interface Action {

    fun run()
}
