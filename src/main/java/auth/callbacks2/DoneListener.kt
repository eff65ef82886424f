/*
 * One-method callback interface: onDone takes no arguments, returns nothing.
 */
package auth.callbacks2

interface DoneListener {
    fun onDone()
}
