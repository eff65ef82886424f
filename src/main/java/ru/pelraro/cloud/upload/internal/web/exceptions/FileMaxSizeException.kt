package ru.pelraro.cloud.upload.internal.web.exceptions

import team.vk.cloud.core.data.FileError

/**
 * Ошибка загрузки файла, превышающего лимит
 */
internal class FileMaxSizeException(val fileError: FileError) : Exception(fileError.name)
