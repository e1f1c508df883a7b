package com.garroto

import com.garroto.ui.settings.SettingsNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinTest : AppHarness() {

    /** A wrong wiring only shows when a screen asks for it: resolve every definition the app starts. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun `every Koin definition of the started app resolves`() {
        logIn()
        val shell = waitForShell(launch().get())
        val koin = GlobalContext.get()
        // The settings navigator is made for the shell's screen; the settings view model is handed it.
        val forShell = parametersOf(shell, shell.globalStatesViewModel)
        val navigator = koin.get<SettingsNavigator> { forShell }
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) { if (definition.primaryType == SettingsNavigator::class) forShell else parametersOf(navigator) } }
                .exceptionOrNull()?.let { "${definition.primaryType.simpleName}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
        println("${definitions.size} definitions resolved")
    }
}
