package ru.pelraro.cloud.feature.elletec.dependencies

interface TrashDestinationFactory {
    companion object {
        /**
         * Builds a fresh instance on each call; the implementation holds no state to share.
         */
        fun create(): TrashDestinationImpl = TrashDestinationImpl()
    }
}
