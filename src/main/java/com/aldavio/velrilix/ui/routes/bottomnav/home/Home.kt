/*
 * Two previews that each wrap an empty AppTheme block, so neither draws any widget.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velrilix.android.signin.ui.theme.AppTheme

@Preview
@Composable
fun DefaultPreview() {
    AppTheme {
    }
}

@Preview
@Composable
private fun ClassCardPreview() {
    AppTheme {
    }
}
