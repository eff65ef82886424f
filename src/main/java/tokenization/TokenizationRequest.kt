package tokenization

/** A card to add to the system wallet, with its opaque payment credentials (opc). */
class TokenizationRequest(
    val cardInfo: CardInfo,
    val opc: ByteArray,
)

/** The same request as the wallet bridge's startTokenization takes it. */
typealias TokenizationData = TokenizationRequest
