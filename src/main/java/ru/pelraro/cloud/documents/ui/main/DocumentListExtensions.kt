/*
 * Extension checks on a document list; both return false for an empty list.
 */
package ru.pelraro.cloud.documents.ui.main

import ru.pelraro.cloud.documents.domain.Document

/**
 * True once any document's count is nonzero.
 */
internal fun List<Document>.containsDocumentWithCount() = any { it.count != 0L }

internal fun List<Document>.containsAutoUploadDocument() = any { it.autoCount != 0 }
