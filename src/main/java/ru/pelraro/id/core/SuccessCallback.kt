package ru.pelraro.id.core

/**
 * Called once per base quota attempt with its outcome.
 */
interface SuccessCallback {
    /**
     * Отдаем результат установки базовой квоты
     * [isSuccess] true, если квота установлена успешно, иначе false
     * */
    fun onResult(isSuccess: Boolean)
}
