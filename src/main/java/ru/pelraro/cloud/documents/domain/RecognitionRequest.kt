/*
 * Request body that carries only a force flag.
 */
package ru.pelraro.cloud.documents.domain

import network.Configurable

data class RecognitionRequest(
    val force: Boolean
) : Configurable
