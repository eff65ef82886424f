package com.vk.api.generated.atum.dto

import android.os.Parcelable

/**
 * Any atum view: the Parcelable supertype a container's subviews are held as (each concrete view is parcelled with its class
 * name and restored through the class loader); the concrete views are not shown in this tree.
 */
interface AtumAnyViewDto : Parcelable
