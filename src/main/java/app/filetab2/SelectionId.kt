package app.filetab2

/**
 * Id of selection
 */
@JvmInline
value class SelectionId(val value:Long)
