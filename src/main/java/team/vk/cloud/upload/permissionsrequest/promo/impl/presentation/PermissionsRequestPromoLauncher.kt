/*
 * Starts the permission request promo activity from a given activity, always with the media
 * library promo type, as an activity callback.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import android.app.Activity
import android.content.Intent
import callbacks2.ActivityCallback
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsRequestPromoActivity

class PermissionsRequestPromoLauncher : ActivityCallback {

    override fun onActivity(activity: Activity) {
        val promoType = PermissionPromoType.MEDIATEKA

        val intent = Intent(activity, PermissionsRequestPromoActivity::class.java).apply {
            // The activity reads the promo type from this extra key, so the key must match the one
            // it uses.
            putExtra("PROMO_TYPE_ARG", promoType)
        }
        activity.startActivity(intent)
    }
}
