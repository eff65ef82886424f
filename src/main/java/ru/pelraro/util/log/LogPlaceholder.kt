/*
 * Holds fixed marker strings for a message's HTML body, plain body, subject and snippet, and for a
 * folder's name.
 */
package ru.pelraro.util.log

object LogPlaceholder {
    const val MSG_HTML_BODY_PLACEHOLDER = "__HTML_BODY_PLACEHOLDER__"
    const val MSG_BODY_PLACEHOLDER = "__BODY_PLACEHOLDER__"
    const val MSG_SUBJECT_PLACEHOLDER = "__SUBJECT_PLACEHOLDER__"
    const val MSG_SNIPPET_PLACEHOLDER = "__SNIPPET_PLACEHOLDER__"
    const val FOLDER_NAME_PLACEHOLDER = "__FOLDER_NAME_PLACEHOLDER__"
}
