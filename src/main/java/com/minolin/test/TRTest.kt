/*
 * Turns a boolean flag on or off in the app's private preferences and manages a device_id entry
 * alongside it, but only when the package name matches case-insensitively.
 */
package com.minolin.test

import android.content.Context

object TRTest {

    // Only has an effect for apps whose package name contains "minolin"
    fun enableTestEnvironment(context: Context, enable: Boolean) {
        // Any Throwable thrown inside is caught and ignored, so callers get no signal of failure.
        try {
            val packageName = context.packageName
            if (packageName.contains("minolin", true)) {
                if (enable) {
                    // The same string names both the preferences file and the key, and commit
                    // writes synchronously before continuing.
                    context.getSharedPreferences("tap-rewards-load-hoth-environment", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("tap-rewards-load-hoth-environment", true)
                        .commit()
                    // This empty device_id is what the disable branch later recognises as its own.
                    context.getSharedPreferences("tr_orca_params", Context.MODE_PRIVATE)
                        .edit()
                        .putString("device_id", "")
                        .commit()
                } else {
                    context.getSharedPreferences("tap-rewards-load-hoth-environment", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("tap-rewards-load-hoth-environment", false)
                        .commit()
                    // Drop the device id only if it is the empty value set when enabling
                    val deviceID = context.getSharedPreferences("tr_orca_params", Context.MODE_PRIVATE)
                        .getString("device_id", "-1")
                    // The "-1" default makes a missing key fail this check, so only an exact empty
                    // string is removed.
                    if (deviceID == "") {
                        context.getSharedPreferences("tr_orca_params", Context.MODE_PRIVATE)
                            .edit()
                            .remove("device_id")
                            .commit()
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }
}
