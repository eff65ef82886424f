package browser

/**
 * The mini-app browser: the screen-side owner of the open mini app that the browser's delegates work for.
 */
interface AppBrowser
