package ru.pelraro.cloud.gallery.v2

/** The signed-in user's cloud info, as it was last given. */
class User {

    var userCloudInfo: UserCloudInfo? = null

    companion object {
        private val instance = User()

        @JvmStatic
        fun getInstance(): User = instance
    }
}

/** The user's cloud info: whether the user is a beta user. */
class UserCloudInfo(val isBetaUser: Boolean)
