/*
 * Exposes a mutable shared flow through which implementers publish authentication results.
 */
package app.auth.base

import kotlinx.coroutines.flow.MutableSharedFlow

interface ResultFlowSource {
    val result: MutableSharedFlow<AuthResult2>
}
