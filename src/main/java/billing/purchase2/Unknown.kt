package billing.purchase2

/**
 * 未定义的事件
 */
object Unknown : Event2
