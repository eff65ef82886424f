package app.auth.callback

/**
 * Коллбэк для получения результата процесса авторизации.
 */
interface OAuthCallback {

    /**
     * Вызывается с полученным результатом.
     *
     * @param result данные результата
     */
    fun onResult(result: String)

    /**
     * Вызывается при отмене процесса.
     */
    fun onCancel()
}
