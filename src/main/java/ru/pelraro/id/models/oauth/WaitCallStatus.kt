package ru.pelraro.id.models.oauth

import java.io.Serializable
import ru.pelraro.id.ui.widgets.recycler.Delay

/**
 * График звонка (входные данные)
 *
 * @property codeLength - длина ожидаемого кода
 * @property callDelay - интервалы между звонками
 */
data class WaitCallStatus(
    val codeLength: Int,
    val callDelay: Delay = Delay()
) : Serializable
