/*
 * Holds a fixed list of debug A/B configurations and remembers the one selected by index. The
 * three queries classify the selected variant and all return false until selectVariant has been
 * called.
 */
package abtest

import ru.pelraro.cloud.utils.powersaver.remote_params.ABConfig
import ru.pelraro.cloud.utils.powersaver.remote_params.Variants

object AbExperiments {

    data class DebugConfig(
        val abConfig: ABConfig,
        val json: String
    )

    const val count: Int = 8
    /**
     * Index 0 is SYSTEM_UI with delay 0, index 1 CUSTOM_UI with delay -1, index 2 CUSTOM_UI with
     * delay 10; each json string repeats its abConfig values as text.
     */
    private val configs = arrayListOf(
        DebugConfig(
            abConfig = ABConfig(
                true,
                "exp_a",
                Variants.SYSTEM_UI,
                0L
            ),
            json = "{\n  \"state\": true,\n  \"exp_id\": \"exp_a\",\n  \"variant\": \"SYSTEM_UI\",\n  \"customUiAutoStartDelay\": 0\n}"
        ),
        DebugConfig(
            abConfig = ABConfig(
                true,
                "exp_b",
                Variants.CUSTOM_UI,
                -1L
            ),
            json = "{\n  \"state\": true,\n  \"exp_id\": \"exp_b\",\n  \"variant\": \"CUSTOM_UI\",\n  \"customUiAutoStartDelay\": -1\n}"
        ),
        DebugConfig(
            abConfig = ABConfig(
                true,
                "exp_c",
                Variants.CUSTOM_UI,
                10L
            ),
            json = "{\n  \"state\": true,\n  \"exp_id\": \"exp_c\",\n  \"variant\": \"CUSTOM_UI\",\n  \"customUiAutoStartDelay\": 10\n}"
        )
    )

    private var selected: DebugConfig? = null

    /**
     * Only the delay of 10 separates the two custom checks: index 1 (delay -1) counts as default
     * here, and index 2 (delay 10) counts as delayed below.
     */
    fun isCustomUiDefault(): Boolean {
        return selected?.abConfig?.variant == Variants.CUSTOM_UI && selected?.abConfig?.customUiAutoStartDelay != 10L
    }

    fun isCustomUiDelayed(): Boolean {
        return selected?.abConfig?.variant == Variants.CUSTOM_UI && selected?.abConfig?.customUiAutoStartDelay == 10L
    }

    fun isSystemUi(): Boolean {
        return selected?.abConfig?.variant == Variants.SYSTEM_UI
    }

    /**
     * index must lie within configs (0 to 2), or the list access throws; the previous selection is
     * replaced.
     */
    fun selectVariant(index: Int) {
        selected = configs[index]
    }

}
