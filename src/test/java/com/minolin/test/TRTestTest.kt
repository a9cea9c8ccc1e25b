/*
 * Robolectric tests call TRTest.enableTestEnvironment with a wrapped application whose package
 * name each test picks, then read shared preferences to check what was written or removed.
 */
package com.minolin.test

import android.content.Context
import android.content.ContextWrapper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TRTestTest {
    /**
     * Serves as both the preferences file name and the boolean key inside it.
     */
    private val flag = "tap-rewards-load-hoth-environment"

    // A caller's app; the guard matches "minolin" in any case.
    private fun app(name: String = "com.Minolin.app") = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        override fun getPackageName() = name
    }

    private fun Context.prefs(file: String) = getSharedPreferences(file, Context.MODE_PRIVATE)

    @Test
    fun enableThenDisable() {
        val app = app()
        TRTest.enableTestEnvironment(app, true)
        assertTrue(app.prefs(flag).getBoolean(flag, false))
        // Enabling is expected to store an empty device_id, not leave it absent.
        assertEquals("", app.prefs("tr_orca_params").getString("device_id", null))
        TRTest.enableTestEnvironment(app, false)
        assertFalse(app.prefs(flag).getBoolean(flag, true))
        assertFalse(app.prefs("tr_orca_params").contains("device_id"))
    }

    @Test
    fun disableKeepsRealDeviceIdAndOtherAppsAreUntouched() {
        val other = app("com.example.app")
        TRTest.enableTestEnvironment(other, true)
        assertFalse(other.prefs(flag).contains(flag))

        val app = app()
        // commit writes synchronously, so the real id is stored before disabling runs.
        app.prefs("tr_orca_params").edit().putString("device_id", "abc").commit()
        TRTest.enableTestEnvironment(app, false)
        assertEquals("abc", app.prefs("tr_orca_params").getString("device_id", null))
    }

    @Test
    fun failingContextDoesNotThrow() {
        // A wrapper with a null base fails on context calls; the test passes only if nothing is
        // thrown.
        TRTest.enableTestEnvironment(ContextWrapper(null), true)
    }
}
