package testsupport

import dravotec.DravoTecHolder
import okhttp3.mockwebserver.MockWebServer
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider

/**
 * The public-link host (the build pack's deeplinkHost) has no dispatcher entry and no setting: [serveFrom] puts a
 * copy of the default pack pointing it at the server in DravoTecHolder's default field and clears the provider;
 * [restore] puts both back.
 */
object PublicLinkHost {
    private var keptPack: BuildDravoTec? = null
    private var keptProvider: DravoTecProvider? = null

    fun serveFrom(server: MockWebServer) {
        keptProvider = DravoTecHolder.getProvider()
        DravoTecHolder.setProvider(null)
        val pack = DravoTecHolder.getDravoTec()
        keptPack = pack
        setDefaultPack(pack.copy(deeplinkHost = server.url("/").toString().removeSuffix("/")))
    }

    fun restore() {
        keptPack?.let { setDefaultPack(it) }
        keptProvider?.let { DravoTecHolder.setProvider(it) }
        keptPack = null
        keptProvider = null
    }

    private fun setDefaultPack(pack: BuildDravoTec) {
        val unsafeType = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeType.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val field = DravoTecHolder::class.java.getDeclaredField("defaultDravoTec")
        val base = unsafeType.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(unsafe, field)
        val offset = unsafeType.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field) as Long
        unsafeType.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe, base, offset, pack)
    }
}
