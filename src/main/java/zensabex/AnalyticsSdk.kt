package zensabex

/** The sign-in SDK's analytics, as the failure handler is given it. */
interface AnalyticsSdk
