/*
 * Declares an empty class with no members or behavior.
 */
package ru.pelraro.cloud.documents.ui.main

class DocumentsUiPlaceholder
