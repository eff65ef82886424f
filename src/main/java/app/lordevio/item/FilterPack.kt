package app.lordevio.item

import app.lordevio.common.item.InAppProduct

/** Packs of collage filters; each pack is unlocked by one product named after it. */
enum class FilterPack {
    BlackAndWhite,
    VanillaSky,
    MysteriousJapan,
    Glitch,
    North,
    PixelMachine,
    WhatsOnTv,
    InTheGreentime,
    OnFire,
    Disco,
    NeonJungle,
    Mirror,
    FishEye,
    Dreamy,
    Colors,
    Comics,
    GoFreaky;

    val inApp: InAppProduct get() = InAppProduct(name)
}
