package ru.pelraro.authorizationsdk.domain.usecase.imageload.model

/** Square avatar sizes the auth screens request, in pixels per side. */
enum class AvatarSize(private val size: Int) {
    IMAGE_SIZE_180x180(180);

    fun getSize(): Int = size
}
