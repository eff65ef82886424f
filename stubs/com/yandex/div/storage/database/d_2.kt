// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The card storage database; b_2 is a transaction, H() ends it.
package com.yandex.div.storage.database

class d_2 private constructor() {
    interface b_2 {
        fun H()
    }
}
