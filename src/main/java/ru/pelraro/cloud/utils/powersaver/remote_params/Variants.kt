/*
 * Chooses between the system prompt and the custom prompt UI.
 */
package ru.pelraro.cloud.utils.powersaver.remote_params

import config.Configurable

enum class Variants : Configurable {
    SYSTEM_UI,
    CUSTOM_UI
}
