package app.aiimage.di

import javax.inject.Qualifier

/** Marks the parser of the image generation config. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AiImageGenerationJson
