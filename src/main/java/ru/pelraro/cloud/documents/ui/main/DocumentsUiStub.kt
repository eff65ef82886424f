package ru.pelraro.cloud.documents.ui.main

/**
 * Просто заглушка.
 */
class DocumentsUiStub
