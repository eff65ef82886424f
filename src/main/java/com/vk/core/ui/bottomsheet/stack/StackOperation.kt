/*
 * The kinds of change that PageStackView.applyOperations receives. Push, Replace and Pop each
 * carry one entry, while Reset carries none and is a single object.
 */
package com.vk.core.ui.bottomsheet.stack

sealed interface StackOperation {
    class Push(private val entry: BottomSheetStackEntry) : StackOperation {
        fun getEntry(): BottomSheetStackEntry {
            return entry
        }
    }

    class Replace(private val entry: BottomSheetStackEntry) : StackOperation {
        fun getEntry(): BottomSheetStackEntry {
            return entry
        }
    }

    class Pop(private val entry: BottomSheetStackEntry) : StackOperation {
        fun getEntry(): BottomSheetStackEntry {
            return entry
        }
    }

    object Reset : StackOperation
}
