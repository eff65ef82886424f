/*
 * Immutable holder pairing required params with optional extra data, with data-class equality and
 * copy.
 */
package app.geo.reachability

import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixExtra
import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixParams

/**
 * Параметры запроса расчёта матрицы доступности.
 */
data class ReachabilityMatrixRequest(
    val params: ReachabilityMatrixParams,
    val extra: ReachabilityMatrixExtra? = null,
) {
    /**
     * Empty companion so extension functions can be declared on it.
     */
    companion object
}
