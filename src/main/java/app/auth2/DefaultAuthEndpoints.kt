/*
 * Fixed AuthEndpoints whose URIs are parsed once, when the instance is built, across three hosts.
 */
package app.auth2

import android.net.Uri

class DefaultAuthEndpoints : AuthEndpoints {
  override val cookieUrl: Uri = Uri.parse("https://auth.portal.example/jsapi/token")
  override val oAuthRevokeUrl: Uri = Uri.parse("https://o2.portal.example/revoke")
  override val oAuthUrl: Uri = Uri.parse("https://o2.portal.example/token")
  override val signUpUrl: Uri = Uri.parse("https://account.portal.example/signup?client=mobile.app")
  /**
   * authUrl and externalAuthUrl parse the same string, so both return equal Uri values.
   */
  override val authUrl: Uri = Uri.parse("https://auth.portal.example")
  override val externalAuthUrl: Uri = Uri.parse("https://auth.portal.example")
}
