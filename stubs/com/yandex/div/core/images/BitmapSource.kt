// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Where a loaded picture came from.
package com.yandex.div.core.images

enum class BitmapSource { NETWORK, DISK, MEMORY }
