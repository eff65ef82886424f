// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The tag that names a card's data.
package com.yandex.div

data class DivDataTag(val id: String)
