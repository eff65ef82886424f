package ru.pelraro.cloud.feature.search.torlevan

import ru.pelraro.cloud.music.v2.ui.PlayerBottomPanel

/**
 * A screen that hosts the bottom music player panel; the shape is the one TorleVanActivity implements.
 */
interface PlayerContract {

    interface PlayerHost {
        fun playFile(cloudPath: String, localFile: String)

        fun getPlayerController(): PlayerBottomPanel
    }
}
