/*
 * Remote A/B settings for the power-saver prompt; expId maps from the "exp_id" JSON key.
 */
package ru.pelraro.cloud.utils.powersaver.remote_params

import com.google.gson.annotations.SerializedName
import config.Configurable

data class ABConfig(
    val state: Boolean,
    @SerializedName("exp_id")
    val expId: String,
    val variant: Variants,
    val customUiAutoStartDelay: Long
) : Configurable
