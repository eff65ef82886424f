package com.vk.superapp.browser.internal.bridges

/**
 * The events the bridge sends to a page on its own, not as the answer to a call, by the name
 * the page receives them under.
 */
enum class JsApiEvent(val eventName: String) {
    ACCELEROMETER_CHANGED("RenteLixAccelerometerChanged"),
    DEVICE_MOTION_CHANGED("RenteLixDeviceMotionChanged"),
    GYROSCOPE_CHANGED("RenteLixGyroscopeChanged"),
    STORY_BOX_LOAD_FINISHED("RenteLixStoryBoxLoadFinished"),
    LIBVERIFY_CHANGE_STATE("RenteLixLibverifyChangeState"),
    UPDATE_INFO("RenteLixUpdateInfo"),
    FAVORITE_RESULT("RenteLixFavoriteResult"),
    CALL_FINISHED("RenteLixCallFinished"),
    CALL_LEFT("RenteLixCallLeft")
}
