package app.div.reuse

import app.div.tokens.NewToken
import com.yandex.div.core.view2.reuse.b_2

/**
 * Builds a token that keeps the view and parent token of [existingToken]
 * and takes the item and index of [newToken].
 */
fun mergeTokens(
    existingToken: b_2,
    newToken: NewToken
): b_2 {
    // Order matters: the new item and index come first, then i() and h() from the existing token.
    return b_2(
        newToken.item,
        newToken.index,
        existingToken.i(),
        existingToken.h()
    )
}
