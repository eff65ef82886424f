package app.performance

import team.vk.cloud.core.perfomance.Metric

/**
 * Слушатель метрик
 */
internal interface MetricListener {
    /**
     * Обработчик метрики
     *
     * @param metric Метрика
     * @param timeMs Время в миллисекундах
     * @param extraParams Дополнительные параметры метрики
     */
    fun onMetric(metric: Metric, timeMs: Long, extraParams: Map<String, String>)
}
