package ru.pelraro.synolio.runtime.action

import ru.pelraro.synolio.utils.createUrl

open class ActionSpec(
    val scheme: String,
    val authority: AuthoritySpec
) {

    open val baseSpec: ActionSpec get() = this

    /**
     * Built from the same two fields equals compares, so equal specs hash alike.
     */
    override fun hashCode(): Int {
        var result = scheme.hashCode()
        result = 31 * result + authority.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A base spec never equals a parametrized one, in either direction; other subclasses
        // sharing scheme and authority still compare equal.
        if (other !is ActionSpec || (other is ParametrizedActionSpec) != (this is ParametrizedActionSpec)) return false

        if (scheme != other.scheme) return false
        if (authority != other.authority) return false

        return true
    }

    open fun parametrizedWith(vararg params: Pair<String, String>) : ParametrizedActionSpec {
        return parametrizedWith(ActionParameters.of(*params))
    }

    /**
     * The vararg overload above routes through this one, so overriding it covers both.
     */
    open fun parametrizedWith(params: ActionParameters) : ParametrizedActionSpec {
        return ParametrizedActionSpec(this, params)
    }
}

fun ActionSpec.createActionUrl(): String? {
    return if (this is ParametrizedActionSpec) {
        // Parameters without a value are left out of the url
        createUrl(scheme, authority.name, parameters.mapNotNull { (key, value) ->
            if (value != null) key to value else null
        }.toMap())
    } else {
        // A spec without parameters yields no url.
        null
    }
}
