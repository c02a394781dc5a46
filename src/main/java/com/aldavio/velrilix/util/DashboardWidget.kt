/*
 * Renders a Glance home-screen app widget showing a dashboard image and its title, a divider, text
 * that depends on the user's role, the user's school and a fixed appointment line; a tap opens
 * MainActivity. provideGlance gets its collaborators from the Hilt WidgetEntryPoint and looks up
 * the signed-in user on the default dispatcher. It then collects the dashboard image flow and
 * publishes widget content on the main dispatcher for each emission. Coil fetches the picture
 * asynchronously into remembered Compose state, so the layout first appears without it and
 * recomposes once a bitmap arrives. Every text entry is drawn through
 * WidgetDashboardCardSingleItem.
 */
package com.aldavio.velrilix.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.ChatBubble
import androidx.compose.material.icons.twotone.Payments
import androidx.compose.material.icons.twotone.VideoCameraFront
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.Text
import androidx.glance.text.TextDefaults
import androidx.glance.text.TextStyle
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.MainActivity
import com.aldavio.velrilix.injection.WidgetEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own; everything provideGlance needs is resolved per call from the
 * application-level entry point.
 */
class DashboardWidget() : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The class is constructed without injection, so dispatchers, Crashlytics logging, the
        // auth use case and the repository all come from this single application-scoped accessor.
        val widgetEntryPoint = EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java)

        // The user lookup and flow collection run on the default dispatcher; each provideContent
        // call below switches to the main dispatcher first.
        withContext(widgetEntryPoint.dispatchers().default) {
            widgetEntryPoint.firebaseCrashlytics().log("DashboardWidget: provideGlance")
            // Without an authenticated user, the call is logged and an empty layout is published
            // instead of the dashboard.
            val user = widgetEntryPoint.authUseCase().getAuthenticatedUser() ?: run {
                widgetEntryPoint.firebaseCrashlytics().log("DashboardWidget: provideGlance: User not authenticated")
                withContext(widgetEntryPoint.dispatchers().main) {
                    // No signed-in user: show an empty widget
                    provideContent {
                    }
                }
            }

            // collectLatest cancels the block for the previous emission when a new dashboard image
            // arrives, so provideContent restarts with the newest value. dashboardImage may be
            // null, in which case the image URL is null and the title falls back to empty text.
            widgetEntryPoint.unauthenticatedRepository().getDashboardImageFlow().collectLatest { dashboardImage ->

                withContext(widgetEntryPoint.dispatchers().main) {
                    provideContent {

                        Column(
                            modifier = GlanceModifier
                                .fillMaxSize()
                                .clickable(actionStartActivity(MainActivity::class.java, actionParametersOf())),
                            verticalAlignment = Alignment.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {

                            // The loader comes from the Glance LocalContext, while the request
                            // below is built with the context passed to provideGlance.
                            val imageLoader = Coil.imageLoader(LocalContext.current)
                            // remember keeps the bitmap across recompositions; it starts as null,
                            // so the Image row stays empty until a target callback stores a
                            // result.
                            val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
                            val imageRequest = ImageRequest.Builder(context)
                                .data(dashboardImage?.imageUrl)
                                .target(target = object : Target {
                                    // No placeholder is shown while loading, because the start
                                    // callback ignores the drawable it receives.
                                    override fun onStart(placeholder: Drawable?) {}

                                    override fun onError(error: Drawable?) {
                                        // The state changes only if Coil supplies an error
                                        // drawable; otherwise it keeps whatever bitmap it already
                                        // held.
                                        error?.let { bitmapState.value = it.toBitmap() }
                                    }

                                    override fun onSuccess(result: Drawable) {
                                        bitmapState.value = result.toBitmap()
                                    }
                                })
                                .build()
                            // enqueue returns at once; the result reaches the layout only through
                            // the Target callbacks writing bitmapState.
                            imageLoader.enqueue(imageRequest)

                            // Each nested container repeats the same click action, starting
                            // MainActivity with no parameters, so a tap on any part of the layout
                            // opens the app.
                            Box(
                                modifier = GlanceModifier
                                    .fillMaxSize()
                                    .clickable(actionStartActivity(MainActivity::class.java, actionParametersOf())),
                            ) {
                                Column(
                                    modifier = GlanceModifier
                                        .padding(AppDimensions.marginLarge)
                                        .wrapContentWidth()
                                        .clickable(actionStartActivity(MainActivity::class.java, actionParametersOf())),
                                ) {
                                    Row(
                                        modifier = GlanceModifier
                                            .wrapContentWidth()
                                            .clickable(actionStartActivity(MainActivity::class.java, actionParametersOf())),
                                    ) {
                                        // The image is emitted only once a bitmap exists, wrapped
                                        // to its content width with 10dp rounded corners.
                                        bitmapState.value?.let { bitmap ->
                                            Image(
                                                provider = ImageProvider(bitmap),
                                                contentDescription = "",
                                                modifier = GlanceModifier.wrapContentWidth().cornerRadius(10.dp),
                                            )
                                        }
                                    }

                                    Row {
                                        // The title is drawn at 20sp in the theme's background
                                        // colour and shows as empty text when either the image or
                                        // its title is null.
                                        Text(
                                            text = dashboardImage?.title ?: "",
                                            style = TextDefaults.defaultTextStyle.copy(color = GlanceTheme.colors.background, fontSize = 20.sp),
                                        )
                                    }

                                    // This empty row, given a fixed height of dividerThickness and
                                    // the outline colour, draws a horizontal divider with
                                    // marginLarge padding on every side.
                                    Row(
                                        modifier = GlanceModifier
                                            .padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginLarge)
                                            .height(AppDimensions.dividerThickness)
                                            .background(GlanceTheme.colors.outline),
                                    ) {
                                    }

                                    Row(modifier = GlanceModifier.fillMaxWidth()) {
                                        // Teachers get a fixed payment amount and students a fixed
                                        // message line; any other role adds nothing, leaving only
                                        // the school entry in this row.
                                        when (user.role) {
                                            is User.Role.Teacher -> {
                                                Icons.TwoTone.Payments
                                                WidgetDashboardCardSingleItem(
                                                    glanceModifier = GlanceModifier,
                                                    stringResource = "₹1500",
                                                )
                                            }
                                            is User.Role.Student -> {
                                                Icons.TwoTone.ChatBubble
                                                WidgetDashboardCardSingleItem(
                                                    glanceModifier = GlanceModifier,
                                                    stringResource = "No new messages",
                                                )
                                            }
                                            else -> {}
                                        }
                                        // Added after the role entry for every user: the school
                                        // name, or "School not confirmed" when the user has no
                                        // school.
                                        WidgetDashboardCardSingleItem(
                                            glanceModifier = GlanceModifier,
                                            stringResource = user.school?.name ?: "School not confirmed",
                                        )
                                    }

                                    // The last row adds marginSmall above and marginLarge below,
                                    // and holds one fixed appointment line.
                                    Row(
                                        modifier = GlanceModifier
                                            .fillMaxWidth()
                                            .padding(top = AppDimensions.marginSmall, bottom = AppDimensions.marginLarge),
                                    ) {
                                        Icons.TwoTone.VideoCameraFront
                                        WidgetDashboardCardSingleItem(
                                            glanceModifier = GlanceModifier,
                                            stringResource = "Sophie, 17th Aug 8:00 am",
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one single-line text entry inside a row, padded marginMedium at start and bottom and
     * marginLarge at end, in the theme's background colour. The callers pass the bare
     * GlanceModifier, so the row itself has no size or padding.
     */
    @Composable
    fun WidgetDashboardCardSingleItem(glanceModifier: GlanceModifier, stringResource: String) {
        Row(modifier = glanceModifier) {
            Text(
                text = stringResource,
                style = TextDefaults.defaultTextStyle.copy(color = GlanceTheme.colors.background),
                modifier = GlanceModifier.padding(start = AppDimensions.marginMedium, end = AppDimensions.marginLarge, bottom = AppDimensions.marginMedium),
                maxLines = 1,
            )
        }
    }

    /**
     * Maps a file path to an ImageProvider: an empty path yields the launcher background drawable
     * resource, and any other path is decoded from storage.
     */
    private fun getImageProvider(path: String): ImageProvider {
        return if (path == "") {
            ImageProvider(R.drawable.ic_launcher_background)
        } else {
            val bitmap = BitmapFactory.decodeFile(path)
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and the non-null assertion then throws a NullPointerException.
            ImageProvider(bitmap!!)
        }
    }
}
