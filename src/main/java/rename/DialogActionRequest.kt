package rename

/** Request of the clear-trash dialog; it carries no parameters. */
data object DialogActionRequest
