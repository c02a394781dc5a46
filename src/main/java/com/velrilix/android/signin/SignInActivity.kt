package com.velrilix.android.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import android.view.WindowManager
import androidx.activity.compose.setContent
import com.velrilix.android.data.model.User
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class SignInActivity : Hilt_SignInActivity() {

    companion object {

        /**
         * Holds the callbacks passed to [startSignIn] until [onCreate] copies them into the
         * injected [signInConfig].
         */
        private val signInConfigInput = SignInConfig(
            onSuccess = {},
            onQuit = {},
            onAdminClicked = {}
        )

        /**
         * Stores the given callbacks and starts the sign-in flow in a new, cleared task.
         */
        fun startSignIn(
            context: Context,
            onSuccess: (User) -> Unit,
            onQuit: () -> Unit,
            onAdminClicked: () -> Unit
        ) {
            // The companion object is shared process-wide, so a later call overwrites these
            // callbacks before any earlier activity has read them.
            signInConfigInput.onSuccess = onSuccess
            signInConfigInput.onQuit = onQuit
            signInConfigInput.onAdminClicked = onAdminClicked

            val intent = Intent(context, SignInActivity::class.java)
            // CLEAR_TASK only works together with NEW_TASK; it finishes every activity in the
            // target task, and NEW_TASK also lets a non-activity context start this.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Injected configuration; its callbacks are replaced with the ones passed to [startSignIn].
     */
    @Inject
    lateinit var signInConfig: SignInConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resizes the window when the keyboard opens so input fields stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Copied after super.onCreate, which performs the Hilt injection, so signInConfig is set;
        // copying before the content is composed lets screens see the caller's callbacks.
        signInConfig.onAdminClicked = signInConfigInput.onAdminClicked
        signInConfig.onQuit = signInConfigInput.onQuit
        signInConfig.onSuccess = signInConfigInput.onSuccess
        setContent {
            VelrilixSignInApp()
        }
    }
}
