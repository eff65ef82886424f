/*
 * Pairs a list of documents with a user document count, which may be null.
 */
package ru.pelraro.cloud.documents.domain

data class DocumentsListData(val documents: List<Document>, val userDocsCount: Long?)
