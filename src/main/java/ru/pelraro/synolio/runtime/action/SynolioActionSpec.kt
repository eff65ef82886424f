package ru.pelraro.synolio.runtime.action

/**
 * Every subclass shares the "synolio" scheme and differs only by authority.
 */
open class SynolioActionSpec(authority: AuthoritySpec) : ActionSpec(SPEC_NAME, authority) {

    companion object {
        const val SPEC_NAME = "synolio"
    }
}
