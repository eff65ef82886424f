package messages

/**
 * Message text a mini app asks to prefill when it is shared (SuperappUiRouterBridge.shareApp); the
 * tree reads no member of it.
 */
interface PredefinedMessage
