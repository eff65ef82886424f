package logtokens

/**
 * Handed to the file token factory; records are already masked by the logger's scrubber before
 * they reach the file tokens, so no caller needs anything from it yet.
 */
class FileMaskingUtil
