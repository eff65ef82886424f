package medialist

import media.cta.CtaMediaAdapter
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

/** The row element of the CTA media list for this file. */
fun MediaObjectInfo.toElement(): CtaMediaAdapter.Element = CtaMediaAdapter.Element(this)
