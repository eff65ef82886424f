/*
 * Collects push and reset operations in call order, plus one transition, then passes the whole
 * list to the navigator in a single applyOperations call and returns its Boolean result.
 */
package com.vk.core.ui.bottomsheet.stack

class BottomSheetStackBuilder(private val controller: StackNavigator) {
  private val entries = mutableListOf<StackOperation>()
  private var transition: StackTransition = StackTransition.getDefault()

  fun addEntry(entry: BottomSheetStackEntry): BottomSheetStackBuilder {
    entries += StackOperation.Push(entry)

    return this
  }

  fun addDismissStep(): BottomSheetStackBuilder {
    entries += StackOperation.Reset

    return this
  }

  fun setTransition(transition: StackTransition): BottomSheetStackBuilder {
    this.transition = transition

    return this
  }

  fun build(): Boolean = controller.applyOperations(entries, transition)
}
