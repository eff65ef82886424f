package ru.pelraro.cloud.feature.filegrid.integration

import android.os.Bundle

/**
 * Shares the receiver Bundle rather than copying it, so setters on the result modify this Bundle.
 */
fun Bundle.toFileGridBundle() = FileGridBundle(this)

fun Bundle.getSelectionAction() = toFileGridBundle().getSelectionAction()

fun Bundle.getSelectionCount() = toFileGridBundle().getFilesCount()

fun Bundle.getSelectionId() = toFileGridBundle().getSelectionId()

fun Bundle.getCloudFile() = toFileGridBundle().getCloudFile()

/** The path list of the files to add to an album, or null when the bundle carries none. */
fun Bundle.getAlbumSelectionData() = toFileGridBundle().getPathListId()

/** Viewer arguments built from a grid snapshot open the read-only image viewer. */
fun Bundle.isLayoutEnabledReadOnly() = toFileGridBundle().getViewerSnapshot()

/** A copy of the grid's arguments, to be put into a viewer or picker intent. */
fun Bundle.toIntentExtras() = Bundle(this)
