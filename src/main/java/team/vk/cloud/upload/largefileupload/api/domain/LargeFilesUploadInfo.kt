package team.vk.cloud.upload.largefileupload.api.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @property firstFilename имя последнего файла, не загрузившегося из-за ошибки "слишком большой размер файла".
 * Если таких файлов несколько - заполнение не происходит (при наличии несколько файлов показывается сообщение об их количестве)
 */
@Parcelize
public data class LargeFilesUploadInfo(
    public val firstFilename: String = "",
    public val filesCount: Int,
    public val sizeSum: Long,
) : Parcelable
