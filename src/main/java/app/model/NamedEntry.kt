/*
 * Contract for types that expose a single name string.
 */
package app.model

interface NamedEntry {
    val name: String
}
