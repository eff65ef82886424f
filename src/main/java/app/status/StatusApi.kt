/*
 * Controls a status source: start, check input, reset, activation, listener.
 */
package app.status

interface StatusApi {

    fun start()

    fun check(input: String)

    fun reset()

    fun setActive(addSwapType: Boolean)

    fun deactivate()

    fun setCallback(callback: StatusListener)

}
