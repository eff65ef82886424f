/*
 * Contract for types that can report whether their current state is valid.
 */
package auth.validation

interface Validatable {
    fun isValid(): Boolean
}
