/*
 * Picks one Uri through a caller-supplied mapping. It tries the main request first, then the first
 * array entry, then the low-res request, and returns the first non-null result.
 */
package app.imageui

import android.net.Uri
import com.facebook.common.internal.Fn

object UriResolver {
  @JvmStatic
  fun <T> resolveUri(
    mainRequest: T?,
    lowResRequest: T?,
    firstAvailableRequest: Array<T?>?,
    requestToUri: Fn<T, Uri?>,
  ): Uri? {
    if (mainRequest != null) {
      val uri: Uri? = requestToUri.apply(mainRequest)
      if (uri != null) {
        return uri
      }
    }

    // Only index 0 is tried. For example, with [null, b] this step yields nothing and control
    // falls through to lowResRequest.
    if (firstAvailableRequest != null && firstAvailableRequest.size != 0) {
      val uri2: Uri? = firstAvailableRequest[0]?.let { requestToUri.apply(it) }
      if (uri2 != null) {
        return uri2
      }
    }

    if (lowResRequest != null) {
      val imageRequestUri = requestToUri.apply(lowResRequest)
      if (imageRequestUri != null) {
        return imageRequestUri
      }
    }

    return null
  }
}
