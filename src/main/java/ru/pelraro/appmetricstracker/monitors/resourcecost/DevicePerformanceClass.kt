/*
 * Ranks devices as low, average or high with codes 1 to 3, and holds a default set of SoC model
 * identifiers labelled low.
 */
package ru.pelraro.appmetricstracker.monitors.resourcecost

enum class DevicePerformanceClass(val code: Int) {
    LOW(1),
    AVERAGE(2),
    HIGH(3);

    companion object {
        private val DEFAULT_LOW_SOC_MODELS: Set<String> = setOf(
            "EXYNOS 850",
            "EXYNOS 7872",
            "EXYNOS 7880",
            "EXYNOS 7870",
            "MSM8953",
            "MSM8937",
            "MSM8940",
            "MSM8992",
            "MSM8952",
            "MSM8917",
            "SDM439",
        )

        /**
         * Returns the shared set itself, not a copy.
         */
        fun getDefaultLowSocModels(): Set<String> = DEFAULT_LOW_SOC_MODELS
    }
}
