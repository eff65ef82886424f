/*
 * Sealed marker grouping the key types that identify graph nodes.
 */
package di.graph

sealed interface NodeKey
