package app.callback2

interface ResultListener {

    /**
     * Вызывает коллбек с полученым результатом
     */
    fun onResult(result: String)

    /**
     * Reports a change of the local IMAP flow flag to the listener.
     */
    fun onLocalImapFlowChanged(isLocalImapFlow: Boolean)

}
