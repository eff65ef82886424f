package loadingstyle

/**
 * Look of the full-screen loading state: DEFAULT on white, BOOK on the theme's background, as the book
 * reader's own screens are.
 */
enum class LoadingStyle { DEFAULT, BOOK }
