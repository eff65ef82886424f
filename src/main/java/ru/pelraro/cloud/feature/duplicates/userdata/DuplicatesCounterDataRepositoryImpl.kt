/*
 * Parses the duplicates counter settings from a remote JSON string into CounterData and exposes
 * the result as clock. The parse runs lazily on first access. Its result, including the fallback,
 * is kept for the life of this object.
 */
package ru.pelraro.cloud.feature.duplicates.userdata

import app.counter.CounterData
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import app.time.ClockProvider

class DuplicatesCounterDataRepositoryImpl(
    private val remoteParamsProvider: Provider<RemoteParams>
) : ClockProvider {

    /**
     * Unknown keys are ignored, so extra remote fields do not make the parse fail.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads parse only once.
     */
    private val counterDataLazy = lazy { loadCounterData() }

    private fun loadCounterData(): CounterData {
        return try {
            json.decodeFromString(
                deserializer = CounterData.serializer(),
                string = remoteParamsProvider.get().getDuplicatesCounterSettings()
            )
        } catch (t: Throwable) {
            // Unparsable remote settings fall back to a disabled counter
            reportPacket(namedWithDefaults("duplicate_counter_settings_error"))
            CounterData(false)
        }
    }

    private fun getCachedCounterData(): CounterData {
        return counterDataLazy.value
    }

    override val clock: CounterData
        get() = getCachedCounterData()
}
