/*
 * Forwards queries, listeners and root setting to a PageStackView. Stack changes are made through
 * a BottomSheetStackBuilder bound to this navigator and finished by build.
 */
package com.vk.core.ui.bottomsheet.stack

class StackNavigator(private val layout: PageStackView) {

    fun getEntryIds(): List<String> {
        return layout.getEntryIds()
    }

    fun applyOperations(operations: List<StackOperation>, transition: StackTransition): Boolean {
        return layout.applyOperations(operations, transition)
    }

    fun getBackTransition(): StackTransition {
        return layout.getBackTransition()
    }

    fun createBuilder(): BottomSheetStackBuilder {
        return BottomSheetStackBuilder(this)
    }

    /**
     * These derive from a fresh read of the layout's entry IDs on each call.
     */
    fun getEntryCount(): Int = getEntryIds().size

    fun getLastEntryId(): String? = getEntryIds().lastOrNull()

    fun hasMultipleEntries(): Boolean = getEntryCount() > 1

    /**
     * The transition defaults to the layout's back transition. The result is whatever build
     * returns for a single dismiss step.
     */
    fun pop(
        transition: StackTransition = getBackTransition()
    ): Boolean {
        return createBuilder()
            .setTransition(transition)
            .addDismissStep()
            .build()
    }

    /**
     * Runs a builder with the given transition and one added entry, and returns build's result.
     */
    fun canPush(
        entry: BottomSheetStackEntry,
        transition: StackTransition
    ): Boolean {
        return createBuilder()
            .setTransition(transition)
            .addEntry(entry)
            .build()
    }

    fun addListener(listener: (List<String>) -> Unit) {
        layout.addListener(listener)
    }

    fun removeListener(listener: (List<String>) -> Unit) {
        layout.removeListener(listener)
    }

    fun setRoot(entry: BottomSheetStackEntry) {
        layout.setRoot(entry)
    }
}
