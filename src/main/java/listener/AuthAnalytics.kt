package listener

/**
 * Analytics callbacks for the email code screen. Each method reports one user event.
 */
interface AuthAnalytics {
    
    /**
     * Событие нажатия на кнопку обратиться в поддержку
     */
    fun onWriteToSupport()
    
    /**
     * Событие появления bottomSheet Отправить код на Email ещё раз
     */
    fun onOpenSendCodeAgainBottomSheet()
    
    /**
     * Событие нажатия на кнопку Отправить код ещё раз на Email
     */
    fun onSendCodeAgainClick()
    
    /**
     * Событие появление exposed диалога о нажатии на неотображаемый код
     */
    fun onOpenNotReceivedDialog()
    
    /**
     * Событие нажатия на Google в поп-апе не получили код
     */
    fun onGoogleClick()
    
    /**
     * Событие нажатия на Яндекс в поп-апе не получили код
     */
    fun onYandexClick()
    
    /**
     * Событие нажатия на почтовый сервис в поп-апе не получили код
     */
    fun onEmailProviderClick()
    
    /**
     * Событие нажатия на другие способы в поп-апе не получили код
     */
    fun onOtherWaysClick()
    
    /**
     * Событие появления снекбара о повторной отправке кода на Email
     */
    fun onSnackbarShowed()
    
    /**
     * Событие нажатия на кнопку назад в диалоге повторной отправки кода
     */
    fun onBackClick()

    /**
     * Reports an error with its message text.
     */
    fun onError(errorMsg: String)
    /**
     * Reports that the session closed, with the given reason.
     */
    fun onSessionClosed(reason: String)
}
