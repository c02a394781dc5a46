/*
 * Renders the splash screen as an empty Material Surface holding no content.
 */
package com.aldavio.velrilix.ui.routes.splash

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
fun Splash() {
    Surface {

    }
}
