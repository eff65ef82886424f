/*
 * Holds two usage limits, defaulting to one freemium and twenty paymium uses.
 */
package app.aiimage

data class AiImageGenerationLockerParams(
    val freemiumUsageCount: Int = 1,
    val paymiumUsageCount: Int = 20,
)
