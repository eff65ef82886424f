package com.vk.api.generated.atum.dto

import android.os.Parcelable

/**
 * Any atum action: the Parcelable supertype the action lists hold (each concrete action is parcelled with its class name and
 * rebuilt through the class loader); the concrete actions are not shown in this tree.
 */
interface AtumAnyActionDto : Parcelable
