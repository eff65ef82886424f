package stats.sak

import com.vk.stat.sak.scheme.SchemeStatSak.TypeDebugStatsItem
import java.util.concurrent.ThreadLocalRandom

/**
 * Класс для управления сэмплированием SAK событий с поддержкой remote sample map.
 *
 * @property remoteSampleMap Map из action name в sample rate для удалённого контроля
 * @property sakSessionsSample Процент отправки событий сессий (по умолчанию 1.0 = 100%)
 * @property defaultSample Процент отправки по умолчанию, если remote sample не задан (по умолчанию 1.0)
 */
class SampleConfig(
    private val remoteSampleMap: Map<String, Double> = emptyMap(),
    private val sakSessionsSample: Double = 1.0,
    private val defaultSample: Double = 1.0
) {

    /**
     * Определяет, должно ли SAK событие быть отправлено, учитывая конфигурацию sample map.
     * Если запись отсутствует, использует defaultSample.
     */
    fun isItemSampled(event: TypeDebugStatsItem): Boolean {
        // Rates are looked up by the item's name, so names missing from the remote map fall back
        // to defaultSample.
        val actionName = event.name
        // Проверяем remote sample config для данного action
        val sampleRate = remoteSampleMap[actionName] ?: defaultSample
        // nextDouble is in [0, 1), so a rate of 1.0 always sends and 0.0 sends only when the draw
        // is exactly 0; for example rate 0.25 sends roughly one event in four.
        val random = ThreadLocalRandom.current().nextDouble()
        return random <= sampleRate
    }

    /**
     * Определяет, должно ли событие сессии быть отправлено, учитывая конфигурацию sampleRate.
     * Использует глобальный процент выборки для событий сессий.
     */
    fun isSessionSampled(): Boolean {
        // Same draw as for items: 1.0 always sends, 0.5 sends about half of session events.
        val random = ThreadLocalRandom.current().nextDouble()
        return random <= sakSessionsSample
    }

    companion object {
        /**
         * Парсит string в Double для sample rate.
         */
        fun parseSample(value: String?): Double? {
            // Null or non-numeric text gives null rather than an exception.
            return value?.toDoubleOrNull()
        }

        /**
         * Парсит JSON строку вида {"Action1": 0.5, "Action2": 0.0} в Map<String, Double>.
         * При ошибке парсинга возвращает пустую Map.
         */
        fun parseSampleMap(json: String?): Map<String, Double> {
            // Null, empty and blank input skip JSON parsing altogether.
            if (json.isNullOrBlank()) {
                return emptyMap()
            }
            // Any malformed JSON or a value that is not a number drops the whole map, not just
            // that key.
            return runCatching {
                val jsonObject = org.json.JSONObject(json)
                val map = mutableMapOf<String, Double>()
                jsonObject.keys().forEach { key ->
                    map[key] = jsonObject.getDouble(key)
                }
                map
            }.getOrElse { emptyMap() }
        }
    }
}
