package ru.pelraro.cloud.buildresourcesprovider.usecases

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes
import testsupport.stub

/** Job 40: the debug build-type switch points every host at the chosen test environment. */
class SetBuildTypeUseCaseTest {
    @Test
    fun devBuildTypeWithEnvNumberSelectsThatEnvironmentsHosts() {
        val stored = mutableMapOf<Any?, Any?>()
        val preferences = stub<ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences> { name, a ->
            if (name.startsWith("save")) { stored[a!![0]] = a[1]; Unit } else stored[a!![0]] ?: a[1]
        }
        val provider = DravoTecProvider(preferences, stub())
        val useCase = SetBuildTypeUseCase(preferences)

        useCase.setBuildType(BuildTypes.DEV)
        useCase.setDevEnvNumber(7)

        assertEquals(BuildTypes.DEV, provider.getBuildType())
        assertEquals("https://android-api.cloud7.test-portal.example", provider.getDravoTec().androidApiHost)
        assertEquals("https://dispatcher.cloud7.test-portal.example/", provider.getDravoTec().dispatcherUrl)
    }
}
