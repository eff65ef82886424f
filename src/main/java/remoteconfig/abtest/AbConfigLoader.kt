/*
 * Holds an A/B config that starts as a default and is replaced once remote JSON is parsed on a
 * background thread started from the constructor.
 */
package remoteconfig.abtest

import com.google.gson.Gson
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.utils.powersaver.remote_params.ABConfig
import ru.pelraro.cloud.utils.powersaver.remote_params.Variants
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AbConfigLoader(private val gson: Gson) {

    /**
     * Volatile so readers on other threads see the value set by the loader thread; until then they
     * get the default.
     */
    @Volatile
    var config: ABConfig = ABConfig(false, "", Variants.SYSTEM_UI, 0)
        private set

    init {
        loadConfigAsync()
    }

    private fun loadConfigAsync() {
        Thread { loadConfig(this) }.start()
    }

    companion object {
        private fun loadConfig(loader: AbConfigLoader) {
            var json = ""
            try {
                json = RemoteParams.getInstance().getAbConfigJson()
                loader.config = loader.gson.fromJson(json, ABConfig::class.java)
                ExtendedLoggerProxy.logMessage("Load config success $json")
            } catch (e: Exception) {
                ExtendedLoggerProxy.logMessage("Load config fail $json")
                ExtendedLoggerProxy.logException(e)
            }
        }
    }
}
