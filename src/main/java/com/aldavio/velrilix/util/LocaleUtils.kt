/*
 * Gives composables the primary locale of the current configuration.
 */
package com.aldavio.velrilix.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.ConfigurationCompat
import java.util.Locale

@Composable
fun getLocale(): Locale? {
    // Index 0 is the preferred locale; an empty locale list gives null.
    return ConfigurationCompat.getLocales(LocalConfiguration.current)[0]
}
