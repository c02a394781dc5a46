package com.aldavio.velrilix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** J15: editing the profile's photo, bio and verification pictures, each sent by a worker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EditProfileUploadsTest : AppTestBase() {

    /** WorkManager runs the app's scheduled work in this process, as on a device (see WorkHost.kt). */
    @Before
    fun hostScheduledWork() = runScheduledWorkAsOnDevice()

    // J15: the second of two ID pictures is replaced, then the photo, then the bio (saved when the
    // field loses focus), then a third ID picture added: the workers upload the pictures through
    // Storage and the server's user ends with every change, the other ID pictures kept.
    @Test
    fun editedPhotoBioAndIdPictureReachTheServer() {
        val uid = seedUser("9876530001", "Bela Bio", "Teacher")
        callBackend("POST", "api/v1/user", uid,
            """{"bio":"Old bio","verification":{"verificationPictures":["file:///id-front.png","file:///id-back.png"]}}""")
        openEditProfile("Bela Bio")

        clickDescribed(text(R.string.editVerificationPicturesSinglePictureFrameContentDescription, 2))
        pickImage("new-id-back.png")
        waitForServer("the new ID picture") { serverPictures(uid).getOrNull(1)?.contains("/verification/") == true }
        assertEquals("file:///id-front.png", serverPictures(uid)[0])
        assertEquals(2, serverPictures(uid).size)

        clickDescribed(text(R.string.editProfileEditPictureButtonDescription))
        pickImage("new-face.png")
        waitForServer("the new photo") { serverUser(uid).pictureUrl?.contains("/profilePicture/") == true }
        val pictureUrl = serverUser(uid).pictureUrl!!
        // The uploaded photo keeps the picked picture's grays (its columns step by 16)
        val uploaded = ImageIO.read(File(Uri.parse(pictureUrl).path!!))
        assertTrue((0 until 16).all { x -> abs((uploaded.getRGB(x, 8) and 0xff) - x * 16) < 12 })

        rule.waitUntil(15_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction())[0].performTextClearance()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Maths teacher, ten years")
        // The user leaves the field. Under Robolectric nothing on this screen can take focus from it
        // (touch mode; the app's view holds no platform focus to give up), so focus is cleared
        // through the window's focus manager, as the field's focus would leave on a device; the
        // screen saves the bio on that focus loss.
        rule.runOnUiThread { composeFocusManager().clearFocus() }
        waitForServer("the new bio") { serverUser(uid).bio == "Maths teacher, ten years" }
        assertEquals(pictureUrl, serverUser(uid).pictureUrl)

        // A third ID picture is added after the two: both stay and the new one follows them.
        val two = serverPictures(uid)
        clickDescribed(text(R.string.editProfileVerificationDetailsAddButtonDescription))
        pickImage("id-extra.png")
        waitForServer("the added ID picture") { serverPictures(uid).size == 3 }
        assertEquals(two, serverPictures(uid).take(2))
        assertTrue(serverPictures(uid)[2].contains("/verification/"))
    }

    private fun openEditProfile(name: String) {
        signIn("9876530001")
        click(text(R.string.profileTabLabel))
        waitFor(name)
        clickDescribed(text(R.string.moreButtonDescription))
        click(text(R.string.editAccountButton))
        waitFor(text(R.string.editProfileEditBioLabel))
    }

    /** Answers the image picker the screen opened, as the system picker does, with a new picture. */
    private fun pickImage(name: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val picture = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 16) for (y in 0 until 16) setRGB(x, y, x * 0x101010) }
        val file = File(context.cacheDir, name).apply { ImageIO.write(picture, "png", this) }
        val activity = resumedActivity()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** The focus manager of the app's Compose window (the one LocalFocusManager gives its screens). */
    private fun composeFocusManager(): FocusManager {
        fun find(view: View): View? = if (view is ViewRootForTest) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val root = find(resumedActivity().window.decorView)!!
        return root.javaClass.getMethod("getFocusOwner").invoke(root) as FocusManager
    }

    private fun serverUser(uid: String) = synchronized(server.store) { server.store.users[uid]!! }

    private fun serverPictures(uid: String): List<String> =
        serverUser(uid).verification?.getAsJsonArray("verificationPictures")?.map { it.asString }.orEmpty()

    private fun waitForServer(what: String, check: () -> Boolean) = try {
        rule.waitUntil(30_000) {
            ShadowLooper.idleMainLooper() // WorkManager hands work on through the main thread
            check()
        }
    } catch (e: Throwable) {
        throw AssertionError("server never showed: $what", e)
    }
}
