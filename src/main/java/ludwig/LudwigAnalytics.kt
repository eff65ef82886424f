package ludwig

/** Analytics of the host app that the captcha screens report to; optional in the captcha config. */
interface LudwigAnalytics
