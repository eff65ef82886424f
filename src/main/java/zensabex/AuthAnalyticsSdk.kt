package zensabex

/** The analytics handed to the sign-in failure handler; it carries no calls of its own. */
object AuthAnalyticsSdk : AnalyticsSdk
