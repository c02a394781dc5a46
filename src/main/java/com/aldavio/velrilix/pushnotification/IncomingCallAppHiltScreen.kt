/*
 * Shows a full-screen prompt with the call title and one accept button. Pressing the button starts
 * MainActivity with the accept-call action. It then finishes the activity that hosts this screen,
 * so the prompt does not stay on the back stack. The screen has no decline control.
 */
package com.aldavio.velrilix.pushnotification

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.MainActivity
import com.aldavio.velrilix.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton

/**
 * The full-screen incoming call: accepting opens the app with the same "ACTION_ACCEPT_CALL" intent
 * as the call notification's Accept action.
 */
@Composable
fun IncomingCallAppHiltScreen() {
    val context = LocalContext.current
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.padding(AppDimensions.screenMarginSide),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.push_channel_call_title),
                    style = MaterialTheme.typography.headlineMedium,
                )
                // The cast uses as?, so if the context is not an Activity, MainActivity is still
                // started but nothing is finished.
                PrimaryButton(
                    text = stringResource(R.string.acceptCall),
                    onClick = {
                        context.startActivity(
                            Intent(context, MainActivity::class.java).apply { action = "ACTION_ACCEPT_CALL" }
                        )
                        (context as? Activity)?.finish()
                    },
                )
            }
        }
    }
}
