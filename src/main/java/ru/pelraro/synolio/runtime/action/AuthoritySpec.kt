/*
 * Names the authority part of an action url; equality and hash use only the name, so subclasses
 * with the same name compare equal.
 */
package ru.pelraro.synolio.runtime.action

open class AuthoritySpec(val name: String) {

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is AuthoritySpec && name == other.name)
    }

    companion object {
        val EMPTY: AuthoritySpec get() = AuthoritySpec("")
    }
}
