/*
 * Converts a SavedSelection into a SelectionIntent by copying its path, selectionId, files and
 * folders and adding the given operation.
 */
package team.vk.cloud.filetab.impl.presentation

import files.browser.SavedSelection
import app.filetab2.SelectionIntent
import team.vk.cloud.filetab.api.domain.model.SelectionOperation

/**
 * Module-internal entry point that only delegates to the private builder.
 */
internal fun SavedSelection.toSelectionState(operation: SelectionOperation): SelectionIntent = buildSelectionState(operation)

private fun SavedSelection.buildSelectionState(operation: SelectionOperation) =
    SelectionIntent(
        operation = operation,
        path = path,
        selectionId = selectionId,
        files = files,
        folders = folders
    )
