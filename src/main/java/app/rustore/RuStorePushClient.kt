package app.rustore

/**
 * The RuStore Push SDK client.
 */
typealias RuStorePushClient = pushclient.PushClient
