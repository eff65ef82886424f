package com.vk.superapp.api.dto.configurations

import android.os.Parcelable

/**
 * Base abstract class for showcase configurations
 */
abstract class ShowcaseConfiguration : Parcelable {
    /**
     * Empty companion lets extension members be attached as ShowcaseConfiguration.something.
     */
    companion object
}
