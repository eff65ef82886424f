/*
 * Records a failed entry by index, with an optional description.
 */
package auth.credentials

data class AuthSilentTokenIndexedErrorModel(
    val index: Int,
    val description: String? = null,
)
