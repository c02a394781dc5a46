package com.velrilix.android.signin.ui.injection

import com.velrilix.android.signin.SignInConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SignInModule {

    /**
     * The three callbacks are empty, so this config triggers no action on sign-in success, admin
     * tap or quit.
     */
    private val _signInConfig = SignInConfig(
        onSuccess = {

        },
        onAdminClicked = {

        },
        onQuit = {
        }
    )

    /**
     * Every injection gets the same instance held by the module.
     */
    @Provides
    @Singleton
    fun provideSignInConfig(): SignInConfig {
        return _signInConfig
    }

}
