package com.vk.core.compose.component.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * The configuration itself is the semantics properties block, so an instance can be passed
 * straight to Modifier.semantics or clearAndSetSemantics as the properties lambda.
 */
interface SemanticsConfiguration : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Applies semantics properties for a modifier. See [Modifier.semantics]
     */
    val mode: Mode

    /**
     * This flag is applied for modifier order. See [Modifier.then]
     */
    val priority: Priority

    enum class Mode {
        /**
         * Applies [Modifier.semantics] with mergeDescendants = `true`
         */
        Merge,

        /**
         * Applies [Modifier.clearAndSetSemantics]
         */
        ClearAndSet,

        /**
         * Applies [Modifier.semantics] with mergeDescendants = `false`
         */
        None
    }

    /**
     * Decides whether the semantics modifier is chained before or after the receiver modifier in
     * applySemantics.
     */
    enum class Priority {
        /**
         * Inner semantics. Place it before original modifier in [Modifier.applySemantics]
         */
        High,

        /**
         * Outer semantics. Place it after original modifier in [Modifier.applySemantics]
         */
        Low
    }
}
