/*
 * Requires implementers to expose a read-only String name.
 */
package app.common

interface Named {
    val name: String
}
