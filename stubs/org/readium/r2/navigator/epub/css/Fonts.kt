// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Font declarations for the EPUB navigator: h_2 declares a font family by its faces (a), g_2 one face: its file (b)
// and style (c).
package org.readium.r2.navigator.epub.css

enum class FontStyle(val css: String) { NORMAL("normal"), ITALIC("italic") }

class g_2 {
    internal val sources = ArrayList<String>()
    internal var style = FontStyle.NORMAL

    fun b(path: String) {
        sources.add(path)
    }

    fun c(style: FontStyle) {
        this.style = style
    }
}

class h_2(internal val name: String) {
    internal val faces = ArrayList<g_2>()

    fun a(block: g_2.() -> Unit) {
        faces.add(g_2().apply(block))
    }

    /** The CSS @font-face rules of the family, its files served from [assetsUrl]. */
    internal fun css(assetsUrl: String): String = faces.joinToString("\n") { face ->
        val src = face.sources.joinToString(", ") { "url('$assetsUrl$it')" }
        "@font-face { font-family: '$name'; font-style: ${face.style.css}; src: $src; }"
    }
}
