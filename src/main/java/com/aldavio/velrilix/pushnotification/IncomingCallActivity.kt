/*
 * Shows the incoming-call screen, IncomingCallAppHiltScreen, as Compose content in a window that
 * resizes for the soft keyboard; call notifications open it.
 */
package com.aldavio.velrilix.pushnotification

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class IncomingCallActivity : Hilt_IncomingCallActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setContent(content = {
            IncomingCallAppHiltScreen()
        })
    }
}
