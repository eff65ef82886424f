package com.vk.core.view.components.button

import dev.drewhamilton.poko.Poko

/**
 * Resolved configuration for [PhotonButtonDrawable].
 */
@Poko
class PhotonButtonSpec(
  val backgroundColor: Int,
  val cornerRadius: Float,
  val strokeColorStart: Int,
  val strokeColorEnd: Int,
  val strokeWidth: Float,
  val photonColor: Int,
  val accessoryColor: Int,
  val accessoryBlurRadius: Float,
  val innerShadowColor: Int,
  val innerShadowOffset: Float,
  val innerShadowBlurRadius: Float,
  val innerShadow2Color: Int,
  val innerShadow2Offset: Float,
  val innerShadow2BlurRadius: Float,
)
