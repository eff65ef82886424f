package ludwig

/** The host's captcha analytics as the SDK holds it. */
class LudwigAnalyticsWrapper(val analytics: LudwigAnalytics)
