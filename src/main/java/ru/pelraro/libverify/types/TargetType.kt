package ru.pelraro.libverify.types

import com.google.gson.annotations.SerializedName as JsonName
import ru.pelraro.verify.core.utils.Gsonable

/**
 * NOTHING has no annotation, so Gson writes its constant name, while getValue returns null.
 */
enum class TargetType(private val value: String?) : Gsonable {
    @JsonName("device")
    DEVICE("device"),
    @JsonName("phone")
    PHONE("phone"),
    NOTHING(null);

    fun getValue(): String? = value
}
