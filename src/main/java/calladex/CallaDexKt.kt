/*
 * Returns the start info's expId, or "none" when the start info or its expId is null.
 */
package calladex

import ru.pelraro.cloud.authorization.AuthHelper

public fun AuthHelper.expIdOrNone(): String {
    return getStartInfo()?.expId ?: "none"
}
