/*
 * Serves the IPC call in which another app asks this host for silent auth tokens, and takes back
 * the auth result that app sends. getJalsaVelInfos checks that the binder's calling uid owns the
 * claimed package and that the package's first signature digest matches digestHash. It then runs
 * buildJalsaVelInfos under the host's own identity. That method blocks on a signed-params request
 * and maps each returned token to a JalsaVelInfo. handleAuthResult exchanges a returned token for
 * fresh credentials when it belongs to the current user.
 */
package com.vk.jalsavel.host

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import android.os.RemoteException
import com.vk.api.sdk.ApiCall
import com.vk.core.util.DeviceInfo
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.AuthErrorChecks
import com.vk.jalsavel.IJalsaVelService
import com.vk.jalsavel.JalsaVelExchangeInfo
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.JalsaVelInfoUtils
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.SuperappBridges
import app.sorting.ValueComparator
import org.json.JSONObject
import sak.stat.DebugStatsEvent
import java.util.concurrent.TimeUnit

class JalsaVelBinder(
  private val context: Context,
  private val packageManager: PackageManager
) : IJalsaVelService.JalsaVelStub() {

  /**
   * @throws RemoteException if appId is 0, if packageName, digestHash or uuid is null,
   * if the calling uid does not own packageName, or if the apk hash is invalid
   */
  override fun getJalsaVelInfos(
    appId: Int,
    packageName: String?,
    digestHash: String?,
    uuid: String?,
    sdkApiVersion: String?,
    clientDeviceId: String?,
    clientExternalDeviceId: String?
  ): List<JalsaVelInfo> {
    // The event is sent before any argument check, so rejected calls are counted too;
    // is_cold_start carries JalsaVelService.isServiceEnabled().
    DebugStatsEvent(
      SchemeStatSak.TypeDebugStatsItem(
        event = "superappkit_silent_auth_start",
        config = JSONObject().put(
          "is_cold_start",
          JalsaVelService.isServiceEnabled()
        ).toString()
      )
    ).send()
    val signatures = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES)
    // apkHash is null if the package is missing or unsigned; a non-null digestHash then never
    // matches it, and the call is rejected.
    val apkHash = signatures
      .firstOrNull { it.packageName == packageName }
      ?.signatures?.firstOrNull()
      ?.let(JalsaVelInfoUtils::getSignatureDigest)

    if (appId == 0) {
      throw RemoteException("appId should not be 0")
    }
    if (packageName == null || digestHash == null || uuid == null) {
      throw RemoteException("None of the arguments (packageName, digestHash, uuid) should not be null")
    }

    // Checking that the calling uid owns packageName stops a caller from claiming another app's
    // package.
    val uid = Binder.getCallingUid()
    val packageNames = packageManager.getPackagesForUid(uid)
    if (packageNames?.contains(packageName) != true) {
      throw RemoteException("We can't recognize you")
    } else if (digestHash == apkHash) {
      // Clearing the identity makes the request run as this host; restoring it in finally resets
      // the binder thread even if building throws.
      return Binder.clearCallingIdentity()
        .let { identity ->
          try {
            buildJalsaVelInfos(appId, packageName, apkHash, uuid, clientDeviceId, clientExternalDeviceId)
          } finally {
            Binder.restoreCallingIdentity(identity)
          }
        }
    } else {
      throw RemoteException("Invalid apk hash. Don't try to trick me ;)")
    }
  }

  private fun buildJalsaVelInfos(
    appId: Int,
    packageName: String,
    packageHash: String?,
    uuid: String,
    clientDeviceId: String?,
    clientExternalDeviceId: String?
  ): List<JalsaVelInfo> {
    val currentUserId = SuperappBridges.superappAuth.getAuthData().userId
    // The chain yields an empty list when packageHash is null or superappAuth is disabled for the
    // app.
    return AuthErrorChecks
      .apply { exceptMainThread() }
      .takeIf { packageHash != null && SuperappBridges.superappAuth.isEnabledForApp() }
      ?.run {
        val infoList = mutableListOf<JalsaVelInfo>()
        val now = System.currentTimeMillis()
        val ignoreUserList: List<UserId> = emptyList()
        exceptMainThread().let {

          SuperappBridges.superappApi.auth.getSignedAuthParams(
            appId = appId,
            packageValue = packageName,
            timestamp = now.toString(),
            digestHash = packageHash!!,
            exchangeTokens = null,
            clientDeviceId = clientDeviceId,
            clientExternalDeviceId = clientExternalDeviceId
          ).blockingGet()
        }.let { multiResponse ->
          val data = multiResponse.success
          val error = multiResponse.errors
          // ignoreUserList is empty, so userIds starts empty, no removal can match an index, and
          // every entry below gets currentUserId.
          val userIds = ignoreUserList.toMutableList()
          // Drops the user ids of failed entries that have no successful counterpart
          error.reversed().forEach { reversedItem ->
            if (data.none { it.index == reversedItem.index } && reversedItem.index in userIds.indices) {
              // Iterating in reverse removes higher indices first, so lower indices still point at
              // the same users.
              userIds.removeAt(reversedItem.index)
            }
          }
          // Items are sorted by ValueComparator and renumbered 0..n-1, so index is the sorted
          // position used for weight and userIds.
          val sorted = data.sortedWith(ValueComparator())
            .mapIndexed { index, silentTokenItem -> silentTokenItem.copy(index = index) }

          sorted.forEach {
            val tokenItem = it.token
            val ttlSec = tokenItem.ttl?.toLong() ?: 0L
            // A ttl of 3600 gives now + 3,600,000 ms; a missing or non-positive ttl gives -1.
            val expireTime = if (ttlSec > 0) now + TimeUnit.SECONDS.toMillis(ttlSec) else -1
            // Inside this lambda, it is still the token item. With an empty ignore list, index 2
            // and weight 10 give 0 - 2 + 10 = 8; a null weight becomes 0.
            val weight = tokenItem.weight?.let { weight -> ignoreUserList.size - it.index + weight }
            val userId =
              if (userIds.isEmpty()) currentUserId
              else userIds[it.index]

            // A blank or missing photo size falls back to photoBase, then to an empty string.
            infoList.add(
              JalsaVelInfo(
                uuid = tokenItem.uuid.orEmpty(),
                token = tokenItem.token,
                userId = userId,
                expireTime = expireTime,
                firstName = tokenItem.firstName,
                photo50 = tokenItem.photo50?.takeIf { it.isNotBlank() } ?: tokenItem.photoBase.orEmpty(),
                photo100 = tokenItem.photo100?.takeIf { it.isNotBlank() } ?: tokenItem.photoBase.orEmpty(),
                photo200 = tokenItem.photo200?.takeIf { it.isNotBlank() } ?: tokenItem.photoBase.orEmpty(),
                lastName = tokenItem.lastName,
                phone = tokenItem.phone.orEmpty(),
                weight = weight ?: 0,
                userHash = tokenItem.userHash.orEmpty(),
                sdkApiVersion = CoreDispatchers.getSdkApiVersion()?.toIntOrNull() ?: 0,
                phoneToActualize = tokenItem.phoneToActualize
              )
            )
          }
        }
        infoList
      } ?: emptyList()
  }

  override fun handleAuthResult(silentInfo: Bundle?) {
    // A bundle that yields no exchange info makes this method do nothing.
    val authInfo = JalsaVelExchangeInfo.fromBundle(silentInfo)
    val userId = SuperappBridges.superappAuth.getAuthData().userId
    val accessToken = SuperappBridges.superappAuth.getAuthData().accessToken

    // The exchange runs only if the host has an access token and the returned userId equals the
    // logged-in user.
    if (accessToken != null && authInfo != null && authInfo.userId == userId) {
      // The returned token and uuid go back as the provided hash and uuid; the request has no slot for
      // authInfo.expireTime, which is not sent.
      SuperappBridges.superappApi.auth.authWithAccessToken(
        accessToken = accessToken,
        providedHash = authInfo.token,
        providedUuid = authInfo.uuid,
        clientDeviceId = DeviceInfo.getDeviceId(),
        clientExternalDeviceId = authInfo.externalDeviceId
      ).firstElement()
        .blockingGet()
        ?.let { result ->
          SuperappBridges.superappAuth.saveCredentials(
            ApiCall(
              result.accessToken,
              result.secret,
              result.expiresIn,
              result.createdMs,
              result.uid,
              result.utilityTokens
            )
          )
        }
    }
  }

}
