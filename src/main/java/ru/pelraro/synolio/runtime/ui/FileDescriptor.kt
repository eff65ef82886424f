package ru.pelraro.synolio.runtime.ui

/**
 * Спецификация выбранного пользователем файла из внешнего источника (например галереи)
 *
 * @property uri ссылка на файл
 * @property name имя файла
 * @property size размер файла
 */
public data class FileDescriptor(
    val uri: String,
    val name: String,
    val size: Long,
)
