// Stand-in for the VK push SDK's file helper (com.vk.push.common.utils; not served by any registry): an existence
// check that answers false instead of throwing when the file may not be read.
package com.vk.push.common.utils

import java.io.File

fun File.existsSafe(): Boolean = try {
    exists()
} catch (e: SecurityException) {
    false
}
