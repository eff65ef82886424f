/*
 * Node key that equals another whenever the wrapped scope keys are equal.
 */
package di.graph

import di.scope.DiScopeKey

data class DiScopeNodeKey(
    private val scopeKey: DiScopeKey,
) : NodeKey
