/*
 * Launches the app once and records its first screen. The launcher intent is resolved and
 * MainActivity started with it, then the test waits for Compose to go idle. It prints the
 * semantics tree and draws the window's decor view into a PNG. The compose rule is empty because
 * ActivityScenario, not the rule, starts the activity.
 */
package com.aldavio.velrilix

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app here: the backend stand-in, then the manifest's launcher activity under
 * Robolectric; prints the UI tree and writes target/screenshots/start.png.
 * Run by tools/run-app.sh (mvn test -Dtest=AppLauncher); not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun launch() {
        TestBackend.start()
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        // If the package manager resolves no launcher intent, an explicit MAIN/LAUNCHER intent for
        // this package is built instead.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // use closes the scenario when the block ends, even if it throws.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            rule.waitForIdle()
            println(rule.onRoot().printToString(maxDepth = 30))
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // Runs after layout on the main thread, so the decor view has its measured size; a
                // zero width or height would make createBitmap throw.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The screenshots.dir system property overrides the directory; mkdirs creates it
                // when missing.
                val file = File(System.getProperty("screenshots.dir", "target/screenshots")).apply { mkdirs() }
                    .resolve("start.png")
                // The quality argument is ignored for lossless PNG.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: ${file.absolutePath}")
            }
        }
    }
}
