package com.vk.api.generated.atum.dto

import android.os.Parcelable

/**
 * The placeholder of a remote image view (AtumVkuiRemoteImageViewPropsDto.placeholder). Its fields are
 * not shown; the props DTO only writes it with writeParcelable, which records the concrete class name,
 * and reads it back through the class loader.
 */
interface AtumVkuiRemoteImageViewPlaceholderDto : Parcelable
