/*
 * Gives worker parameter classes delegated properties backed by WorkManager Data: reads come from
 * input data attached through attachInputData, writes go to a separate builder that
 * getInputDataFromState turns into Data. A delegate caches the first value it reads or any value
 * written, after which later attaches no longer change it. Only written values reach
 * getInputDataFromState; values that were only read are not copied there.
 */
package work.params

import androidx.work.Data
import java.io.InvalidClassException
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty
import org.apache.commons.lang3.SerializationException
import ru.pelraro.util.log.Log

abstract class CustomWorkerParameters {

    companion object {
        private val log: Log = Log.getLog("CustomWorkerParameters")

        fun <T : CustomWorkerParameters> attachInputData(params: T, data: Data): T {
            params.inputData = data
            return params
        }
    }

    private var inputData: Data? = null

    /**
     * Created on the first write with no locking, as NONE requests.
     */
    private val state: Data.Builder by lazy(LazyThreadSafetyMode.NONE) { createState() }
    private fun createState() = Data.Builder()

    private fun getLongFromData(data: Data, name: String, defaultValue: Long) =
        data.getLong(name, defaultValue)

    private fun putLongToState(name: String, value: Long) {
        state.putLong(name, value)
    }

    protected fun createLongProperty() =
        PropertyDelegate(::getLongFromData, ::putLongToState, 0L)

    inner class PropertyDelegate<T>(
        private val getter: Data.(String, T) -> T,
        private val setter: (String, T) -> Unit,
        private val defaultValue: T
    ) {
        private var cachedValue: T? = null

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val cached = cachedValue
            val inputData = inputData
            // Defaults are returned uncached, so a read before attachInputData does not stop a
            // later attach from supplying the real value; a null cache also means nullable values
            // are reread each time.
            if (cached != null) return cached
            if (inputData == null) {
                return defaultValue
            }
            return try {
                getter(inputData, property.name, defaultValue).also { cachedValue = it }
            } catch (e: SerializationException) {
                log.e("Failed to get data for ${property.name}, use default value", e)
                defaultValue
            } catch (e: InvalidClassException) {
                log.e("Failed to get data for ${property.name}, use default value", e)
                defaultValue
            }
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            cachedValue = value
            setter(property.name, value)
        }
    }

    fun getInputDataFromState() = state.build()
}
