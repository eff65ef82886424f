package ru.pelraro.id.models.oauth

import java.io.Serializable
import json.mapper.JsonKey
import ru.pelraro.id.ui.widgets.recycler.Delay

/**
 * График доставки смс с кодом (входные данные)
 *
 * @property codeLength - длина ожидаемого кода
 * @property isNumeric - признак того, что код состоит только из цифр
 * @property smsDelay - интервалы между смс сообщениями
 */
data class SendSmsStatus(
    @JsonKey(name = "code_length") val codeLength: Int,
    @JsonKey(name = "callui")     val isNumeric: Boolean,
    val smsDelay: Delay = Delay()
) : Serializable
