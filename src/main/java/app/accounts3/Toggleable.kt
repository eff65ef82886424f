/*
 * Declares a read-only Boolean flag telling whether an implementer is active.
 */
package app.accounts3

interface Toggleable {
    val isActive: Boolean
}
