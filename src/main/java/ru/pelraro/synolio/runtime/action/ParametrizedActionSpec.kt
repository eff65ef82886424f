/*
 * Extends an action spec with a parameter set that counts in equality and hashing, while baseSpec
 * rebuilds the same scheme and authority without parameters.
 */
package ru.pelraro.synolio.runtime.action

import kotlin.collections.plus

open class ParametrizedActionSpec(
    scheme: String,
    authority: AuthoritySpec,
    val parameters: ActionParameters
) : ActionSpec(scheme, authority) {
    override val baseSpec: ActionSpec by lazy { ActionSpec(scheme, authority) }

    override fun equals(other: Any?): Boolean {
        return this === other || (super.equals(other) && other is ParametrizedActionSpec && parameters == other.parameters)
    }

    override fun hashCode(): Int {
        var result = parameters.hashCode()
        result = 31 * result + super.hashCode()
        return result
    }

    /**
     * Secondary constructor: if spec already carries parameters, the given ones are combined after
     * them with plus and converted back with toActionParameters.
     */
    constructor (spec: ActionSpec, parameters: ActionParameters) : this(
        spec.scheme,
        spec.authority,
        ((spec as? ParametrizedActionSpec)?.parameters?.plus(parameters) ?: parameters).toActionParameters()
    )
}
