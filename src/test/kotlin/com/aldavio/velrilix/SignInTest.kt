package com.aldavio.velrilix

import com.google.firebase.auth.PhoneAuthProvider
import com.velrilix.android.data.model.EnvironmentVariables
import com.velrilix.android.signin.R as SignInR
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SignInTest : AppTestBase() {

    // J01, J02: a new number signs in with the logged code and starts onboarding at the name step
    @Test
    fun newUserSignsInWithTheCodeAndStartsOnboarding() {
        signIn("9876500001")
        waitFor(text(R.string.enterNameTitle))
    }

    // J02: a wrong code is refused with the app's error
    @Test
    fun wrongCodeShowsTheError() {
        launch()
        waitFor(text(SignInR.string.signInTitle))
        type("9876500002")
        click(text(SignInR.string.enterPhoneNumberConfirmButton))
        waitFor(text(SignInR.string.enterOtpBody))
        // Picks a code that is sure to differ from the one just sent.
        val wrong = if (PhoneAuthProvider.lastCodeSent == "000000") "111111" else "000000"
        type(wrong)
        click(text(SignInR.string.enterOtpConfirmButton))
        // The refusal shows as a toast, not on screen.
        rule.waitUntil(15_000) { ShadowToast.getTextOfLatestToast() == text(SignInR.string.errorVerifyingOtp) }
    }

    // J03: the title opens the admin controls, whose preset changes the stored environment
    @Test
    fun adminScreenSwitchesTheEnvironment() {
        launch()
        // Tapping the sign-in title opens the admin controls.
        click(text(SignInR.string.signInTitle))
        click(EnvironmentVariables.DEV_URL)
        // The environment is stored asynchronously, so wait for the flow to report the preset
        // before asserting.
        rule.waitUntil(15_000) {
            runBlocking { TestBackend.entryPoint().settingsManager().environmentUriFlow.first() } == EnvironmentVariables.DEV_URL
        }
        assertEquals(EnvironmentVariables.DEV_URL, runBlocking { TestBackend.entryPoint().settingsManager().environmentUriFlow.first() })
    }
}
