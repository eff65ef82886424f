/*
 * Parses result strings into events; createResultEvent runs only after canHandle passes and may
 * return null.
 */
package ru.pelraro.cloud.synolio.result.factory.contract

import synolio.SynolioEvent

interface SynolioResultEventFactory {
    fun canHandle(result: String): Boolean
    fun createResultEvent(result: String): SynolioEvent?
}
