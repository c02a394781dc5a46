/*
 * Wraps a remembered permission-request launcher: the caller launches it with a permission name,
 * callback gets the grant result first, and a denial then opens the system app details screen.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/**
 * Returns the launcher without launching it, so the caller chooses when to ask.
 */
@Composable
fun NotificationPermissionsFlow(context: Context, callback: (Boolean) -> Unit): ManagedActivityResultLauncher<String, Boolean> {
    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        callback(isGranted)
        if (!isGranted) {
            //Permission denied. Open the settings page for the app to let the user enable it.
            val packageName =  "com.aldavio.velrilix.release"
            val uri = Uri.fromParts("package",packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

            // Starting an activity from a Context that is not an Activity requires a new task, and
            // context here may be any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = uri
            context.startActivity(intent)
        }
    }
}
