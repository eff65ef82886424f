/*
 * Lists the three outcomes that a retrieval can report.
 */
package ru.pelraro.omicron.retriever

enum class RetrievalStatus {
    SUCCESS, NOT_MODIFIED, ERROR
}
