/*
 * Copies the given map into a serializable HashMap exposed as values.
 */
package ru.pelraro.id.interactor

import java.io.Serializable

class ReportContainer(data: Map<String, String>) : Serializable {
    val values = HashMap(data)
}
