/*
 * Describes one item reached through a deep link, filled by Gson with mtime and attr mapped by
 * name. It derives a storage path and a public path from parent and name. Directory, infected and
 * video flags come from the type and mime fields.
 */
package ru.pelraro.cloud.models.deeplink

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import ru.pelraro.cloud.models.faces.BaseInfo

class DeepLinkObject : BaseInfo() {
    /**
     * Reading parent, name, type or thumbPrefix before assignment throws, since they are lateinit.
     */
    lateinit var parent: String
    lateinit var name: String
    var size: Long = 0
    @JvmField
    var fileMimeType: Int = 0 // 3 Указывает, что это видео
    lateinit var type: TypeDeepLinkObject
    lateinit var thumbPrefix: String
    @JvmField
    var isSingleFile = false //простой файл, без указания пути

    @SerializedName("mtime")
    var time: Long = 0

    @SerializedName("attr")
    private val attr: DeepLinkAttr? = null

    fun getPath(): String {
        return if (!isSingleFile) "$parent/$name" else parent
    }

    fun getPublicPath(): String {
        // An empty name also drops the name segment, so there is no trailing slash: parent "abc"
        // gives "public/abc".
        return if (isSingleFile || TextUtils.isEmpty(name))
            "public/$parent"
        else
            "public/$parent/$name"
    }

    val isDirectory: Boolean
        get() = type == TypeDeepLinkObject.d
    val isInfected: Boolean
        get() = type == TypeDeepLinkObject.i

    fun getActor(): String? {
        return attr?.getActor()
    }
    val isVideo: Boolean
        get() = fileMimeType == 3
}
