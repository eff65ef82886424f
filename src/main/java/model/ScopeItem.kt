/*
 * Pairs a scope name with a description that can change after construction.
 */
package model

data class ScopeItem(
        val scope: String,
        var description: String = ""
)
