package com.aldavio.velrilix

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.utils.LocalResult
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode makes a non-image file fail to decode, which the upload-error step relies
 * on.
 */
@RunWith(RobolectricTestRunner::class)
// Native graphics, so that pictures are decoded as on a device (an unreadable file gives no bitmap).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OnboardingTest : AppTestBase() {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** WorkManager runs the app's scheduled work in this process, as on a device (see WorkHost.kt). */
    @Before
    fun hostScheduledWork() = runScheduledWorkAsOnDevice()

    // J04: an empty name is refused; name, a changed role choice and a changed grade choice each
    // move on, are saved locally and reach the server's user through UpdateUserWorker.
    @Test
    fun newUserEntersNameRoleAndGrade() {
        // No user is seeded, so sign-in starts at the name step.
        signIn("9876510001")
        val uid = uidOf("9876510001")
        waitFor(text(R.string.enterNameTitle))
        // Next with an empty name must be refused with a toast.
        clickNext()
        rule.waitUntil(15_000) { ShadowToast.getTextOfLatestToast() == text(R.string.enter_name_empty_name_error) }

        type("Asha Rao")
        clickNext()
        waitFor(text(R.string.inputRoleTitle, "Asha Rao"))
        // Student is picked and then changed to Teacher, so the saved role shows the change.
        click(text(R.string.roleStudentButton))
        click(text(R.string.roleTeacherButton))
        clickNext()
        waitFor(text(R.string.inputGradeTeacherTitle))
        // Sixth is picked and then changed to Ninth, so the server grade must be Ninth.
        click(text(UserOnboardingData.Grade.Sixth.stringRes))
        click(text(UserOnboardingData.Grade.Ninth.stringRes))
        clickNext()
        waitFor(text(R.string.addProfilePhotoTitle))

        // The wait is on the grade. Name and role are then read from that same response.
        val server = waitForServerUser(uid) { it.str("grade") == "Ninth" }
        assertEquals("Asha Rao", server.str("name"))
        assertEquals("Teacher", server.str("role"))
        // The cast throws when the local read fails.
        val local = (runBlocking { TestBackend.entryPoint().userRepository().getUserProfileLocal(uid) } as LocalResult.Success).data
        assertTrue(local is User.Teacher)
        assertEquals("Asha Rao", local.name)
    }

    // J05: the picked profile photo goes up through Storage and its URL reaches the profile; an
    // unreadable file shows the upload error; two ID photos are uploaded by
    // AddUserVerificationMediasWorker and submitted for verification.
    @Test
    fun newUserAddsProfilePhotoAndIdPhotos() {
        val uid = seedPartialUser("9876510002", grade = "Seventh")
        signIn("9876510002")
        waitFor(text(R.string.addProfilePhotoTitle))

        click(text(R.string.AddProfilePhotoButton))
        // A text file is not a picture. It yields no bitmap, and the upload fails with the error
        // toast.
        pickFile(File(context.cacheDir, "notes.txt").apply { writeText("not a picture") })
        click(text(R.string.AddProfilePhotoButtonNext))
        rule.waitUntil(15_000) { ShadowToast.getTextOfLatestToast() == text(R.string.errorUploadingImage) }

        // After the failure, the picker is opened again from the photo frame.
        rule.onAllNodesWithContentDescription(text(R.string.addProfilePhotoImageContentDescription))[0].performClick()
        pickFile(picture("face.png"))
        click(text(R.string.AddProfilePhotoButtonNext))
        waitFor(text(R.string.AddIDTitle))
        // The wait is for a URL containing "profilePicture", which only the upload produces.
        val pictureUrl = waitForServerUser(uid) { it.str("pictureUrl")?.contains("profilePicture") == true }.str("pictureUrl")!!
        // The uploaded URL is a file URI, so its path must exist on disk.
        assertTrue(File(Uri.parse(pictureUrl).path!!).exists())

        click(text(R.string.AddIDPhotoButton))
        pickFile(picture("id-front.png"))
        // The second ID photo goes through the add button, not the first button.
        rule.onAllNodesWithContentDescription(text(R.string.editProfileVerificationDetailsAddButtonDescription))[0].performClick()
        pickFile(picture("id-back.png"))
        click(text(R.string.AddIDPhotoNextButton))
        waitFor(text(R.string.allowLocationPermissionPendingTitle))

        val pending = waitForVerification(uid)
        assertEquals(2, pending.getAsJsonArray("verificationPictures").size())
        // Both URLs are decoded before comparing, so a difference only in percent-encoding does
        // not fail.
        assertEquals(Uri.decode(pictureUrl), Uri.decode(pending.str("userPictureUrl")))
    }

    // J06: location denied once is asked for again, and denied for good opens the app settings;
    // once it is granted there, the location is fetched, the profile saved with its coordinates,
    // the finish animation played and Home opened with nothing behind it.
    @Test
    fun newUserAllowsLocationAndLandsOnHome() {
        // Grade and picture are seeded, so the flow starts at the ID step.
        val uid = seedPartialUser("9876510003", grade = "Tenth", picture = "file:///face.png")
        signIn("9876510003")
        click(text(R.string.AddIDPhotoButton))
        pickFile(picture("id.png"))
        click(text(R.string.AddIDPhotoNextButton))
        waitFor(text(R.string.allowLocationPermissionPendingTitle))

        clickExactly(text(R.string.allowLocationRequestButton))
        // This keeps the first request so the second click can be shown to make a new one.
        val firstRequest = shadowOf(resumedActivity()).lastRequestedPermission
        denyPermission()
        waitFor(text(R.string.allowLocationPermissionDeniedBody))
        clickExactly(text(R.string.allowLocationRequestButton))
        assertNotSame(firstRequest, shadowOf(resumedActivity()).lastRequestedPermission)
        // Denial without rationale is Android's "don't ask again", and the screen switches to the
        // settings text.
        denyPermission(showRationale = false)
        waitFor(text(R.string.allowLocationPermissionDeniedShouldNotShowRationaleBody))
        clickExactly(text(R.string.allowLocationRequestButton))
        // After a denial for good, the button opens the app's settings instead of asking.
        val settings = shadowOf(resumedActivity()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)

        // In the settings the user turns location on, then comes back to the app.
        shadowOf(resumedActivity().application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The location is set before returning, so the fetch on resume finds it.
        setDeviceLocation(latitude = 12.97, longitude = 77.59)
        returnToApp()
        // The longer wait covers the location fetch, the profile save and the finish animation.
        waitFor("Meera Iyer", timeoutMillis = 30_000)
        waitFor(text(R.string.homeClassesLabelStudent))
        val location = waitForServerUser(uid) { it.has("location") && !it.get("location").isJsonNull }.getAsJsonObject("location")
        // Coordinates follow GeoJSON order, longitude first: [77.59, 12.97].
        assertEquals(77.59, location.getAsJsonArray("coordinates")[0].asDouble, 1e-6)
        assertEquals(12.97, location.getAsJsonArray("coordinates")[1].asDouble, 1e-6)

        // Back on Home must finish the activity, since nothing is left behind it.
        val activity = resumedActivity()
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    // J05: tapping a picked ID photo and picking again replaces that photo instead of adding one.
    @Test
    fun replacingAnIdPhotoKeepsOnePhoto() {
        val uid = seedPartialUser("9876510005", grade = "Eighth", picture = "file:///face.png")
        signIn("9876510005")
        waitFor(text(R.string.AddIDTitle))
        click(text(R.string.AddIDPhotoButton))
        pickFile(picture("first.png"))
        // Tapping frame 1 and picking again replaces that photo. A second frame must not appear.
        rule.onAllNodesWithContentDescription(text(R.string.editVerificationPicturesSinglePictureFrameContentDescription, 1))[0].performClick()
        pickFile(picture("second.png"))
        rule.onAllNodesWithContentDescription(text(R.string.editVerificationPicturesSinglePictureFrameContentDescription, 2)).assertCountEquals(0)
        click(text(R.string.AddIDPhotoNextButton))
        assertEquals(1, waitForVerification(uid).getAsJsonArray("verificationPictures").size())
    }

    // ---- helpers for this test class ----

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    /** A user who has finished the name, role and grade steps in an earlier session. */
    private fun seedPartialUser(phone: String, grade: String, picture: String? = null): String {
        // The user is created on the server directly, as an earlier session would have left it.
        val uid = uidOf(phone)
        val pictureField = picture?.let { ""","pictureUrl":"$it"""" } ?: ""
        // "Meera Iyer" is the name the location test waits for on Home.
        callBackend("POST", "api/v1/user", uid, """{"name":"Meera Iyer","role":"Student","grade":"$grade"$pictureField}""")
        return uid
    }

    private fun waitForServerUser(uid: String, until: (JsonObject) -> Boolean): JsonObject {
        // This returns the last response fetched, the one that satisfied [until].
        var user = JsonObject()
        // Sixty seconds, since workers have to run before the server changes.
        rule.waitUntil(60_000) {
            ShadowLooper.idleMainLooper() // WorkManager starts its workers from the main thread
            user = JsonParser.parseString(callBackend("GET", "api/v1/user?id=$uid", uid)).asJsonObject
            until(user)
        }
        return user
    }

    /** The verification profile [uid] submitted, as a reviewer lists it. */
    private fun waitForVerification(uid: String): JsonObject {
        var found: JsonObject? = null
        rule.waitUntil(60_000) {
            ShadowLooper.idleMainLooper() // WorkManager starts its workers from the main thread
            // The list is fetched as "uid-reviewer", and the entry for [uid] is picked out of it.
            found = JsonParser.parseString(callBackend("GET", "api/v1/verification", "uid-reviewer")).asJsonArray
                .map { it.asJsonObject }.firstOrNull { it.str("userId") == uid }
            found != null
        }
        return found!!
    }

    /** Clicks the node whose whole text is [label] (the location button's text begins the screen's title). */
    private fun clickExactly(label: String) {
        rule.waitUntil(15_000) { rule.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(label)[0].performClick()
    }

    /** The onboarding screens' forward arrow (the last of the arrows labelled Next). */
    private fun clickNext() {
        val label = text(R.string.nextButton)
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(label).fetchSemanticsNodes().isNotEmpty() }
        val arrows = rule.onAllNodesWithContentDescription(label)
        // Several arrows share the label. The forward one is the last.
        arrows[arrows.fetchSemanticsNodes().size - 1].performClick()
    }


    /** Answers the image picker the screen opened, as the system picker does, with [file]. */
    private fun pickFile(file: File) {
        val activity = resumedActivity()
        // This takes the pending request. It must be the picker's GET_CONTENT.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The result carries a file URI, as a picker returns one.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForIdle()
    }

    private fun picture(name: String): File {
        // An 8×8 PNG is enough for a readable picture.
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        return File(context.cacheDir, name).apply { ImageIO.write(image, "png", this) }
    }

    /** Denies the location permission request the screen made, as the system dialog does. */
    private fun denyPermission(showRationale: Boolean = true) {
        val activity = resumedActivity()
        val request = shadowOf(activity).lastRequestedPermission
        val permissions = request.requestedPermissions
        // The rationale flag is set before the result, since the screen reads it while handling
        // the denial.
        permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, showRationale) }
        // Every requested permission is denied.
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        // The system dialog kept the app paused until it was answered.
        scenario().moveToState(Lifecycle.State.STARTED)
        scenario().moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
    }

    /** The user comes back to the app from another screen (the app goes to the background and returns). */
    private fun returnToApp() {
        leaveAndReturn()
        rule.waitForIdle()
    }

    private fun setDeviceLocation(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            // Accuracy and both timestamps are set to now, so the fix reads as current.
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location and the GPS provider are switched on before the fix is simulated.
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(location)
    }
}
