/*
 * Configurable wrapper that holds a list of Batch records.
 */
package ru.pelraro.cloud.analytics.models

import model.Configurable

class RadarBatchResponse(
    val batch: List<Batch>
) : Configurable
