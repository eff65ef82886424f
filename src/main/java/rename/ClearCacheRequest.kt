package rename

/** Request of the clear-cache dialog; it carries no parameters. */
data object ClearCacheRequest
