/*
 * Contract for the authentication URIs a caller reads as parsed Uri values.
 */
package app.auth2

import android.net.Uri

interface AuthEndpoints {
  val cookieUrl: Uri
  val oAuthRevokeUrl: Uri
  val oAuthUrl: Uri
  val signUpUrl: Uri
  val authUrl: Uri
  val externalAuthUrl: Uri
}
