package miniapp2

/**
 * A mini app's banner: MiniAppBanner when the server sent one, NoBanner when there is none.
 */
interface Banner
