package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

/**
 * Результат экрана, который может хранить следующий результат.
 */
abstract class ResultWithNextVk protected constructor() : LoginVkResult() {
    private var nextResult: Result? = null

    /**
     * Overwrites any previously stored next result.
     */
    fun setNext(result: Result) {
        nextResult = result
    }
}
