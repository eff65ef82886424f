/*
 * Holds one shared mutable boolean, false until something sets it.
 */
package app.credentials.exchange

object FlagHolder {
    var enabled = false
}
