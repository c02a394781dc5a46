/*
 * Builds the in-call screen for a match conversation: a WebView hosting the call fills the area, a
 * translucent bar of three round buttons sits along the bottom, and a separate leave button sits
 * in the top-start corner. The caller owns all state and hands it in as MutableState.
 * currentWebView goes to the WebView factory and to every click handler, so the handlers work
 * against whatever WebView the factory stores there. showControls reaches only the factory.
 * videoOn and audioOn are each shared by one toggle's click handler and its icon, and both end
 * buttons receive onEndCall.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velrilix.android.data.model.ConversationCall
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.ui.routes.videosession.videosessioncall.EndCallIcon

/**
 * Main layout content for the match call screen
 *
 * Composes the call UI inside a [Column] (vertical, full-size) containing:
 * - Video call [WebView] filling the available space
 * - Bottom (overlay): Call controls for video/end call/audio
 * - Top-start (overlay): Leave call button
 */
internal class MatchCallScreenContent(
    private val onEndCall: () -> Unit,
    private val currentWebView: MutableState<WebView?>,
    private val user: User,
    private val gotOnPeerConnectedCallback: (
        ConversationCall,
        WebView
    ) -> Unit,
    private val conversationCall: ConversationCall,
    private val matchProfile: User,
    private val showControls: MutableState<Boolean>,
    private val videoOn: MutableState<Boolean>,
    private val audioOn: MutableState<Boolean>
) {
    /**
     * Composable entry point for the call screen UI
     *
     * Arranges the [WebView] and control buttons in a vertical layout
     * The [WebView] is created via the [AndroidView] factory.
     */
    @Composable
    operator fun invoke() {
        // The column has a single child, and that Box takes weight 1f, so it gets all of the
        // column's height. The Box stacks its children in declaration order: first the WebView,
        // then the bottom bar, then the leave button. Later children draw above earlier ones and
        // get touches first, so the buttons stay visible and clickable over the video.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Video Call WebView area
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Video Call WebView
                AndroidView(
                    factory = CallWebViewFactory(
                        currentWebView = currentWebView,
                        user = user,
                        gotOnPeerConnectedCallback = gotOnPeerConnectedCallback,
                        conversationCall = conversationCall,
                        matchProfile = matchProfile,
                        showControls = showControls
                    ),
                    modifier = Modifier, // WebView Modifier
                    update = CallWebViewUpdate
                )

                // Control Box at Bottom
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.background.copy(alpha = 0.5f))
                        .align(Alignment.BottomCenter)
                        .padding(end = 12.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Main row with control buttons
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterVertically)
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Video On/Off button
                        OutlinedButton(
                            onClick = remember {
                                // Because remember has no keys, this handler is built once on
                                // first composition. It keeps the videoOn and currentWebView
                                // objects it was first given, even if later compositions pass
                                // different ones. It keeps working as the WebView changes only
                                // because it holds the MutableState container rather than the
                                // WebView itself.
                                VideoToggleClick(
                                    videoOn = videoOn,
                                    currentWebView = currentWebView
                                )
                            },
                            modifier = Modifier.size(50.dp),
                            shape = CircleShape,
                            border = BorderStroke(1.dp, Color.Blue),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = MaterialTheme.colors.error
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // A new icon object is built on every recomposition of the button
                            // content. The button's RowScope receiver is passed in explicitly
                            // through invoke(this).
                            VideoToggleIcon(videoOn = videoOn).invoke(this)
                        }

                        // End Call Button
                        OutlinedButton(
                            onClick = remember(onEndCall) {
                                // This remember is keyed on onEndCall, unlike the toggle handlers.
                                // A new onEndCall lambda from the caller therefore produces a
                                // fresh EndCallButtonClick, while an unchanged one keeps the
                                // cached instance.
                                EndCallButtonClick(
                                    onEndCall = onEndCall,
                                    currentWebView = currentWebView
                                )
                            },
                            modifier = Modifier.size(50.dp),
                            shape = CircleShape,
                            border = BorderStroke(1.dp, Color.Blue),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = MaterialTheme.colors.error
                            ),
                            contentPadding = PaddingValues(6.dp)
                        ) {
                            // The icon is shared with the video session screen. This is the only
                            // bar button with 6 dp of content padding rather than 0 dp, so its
                            // icon sits inset inside the 50 dp circle.
                            EndCallIcon()
                        }

                        // Audio mute/unmute button
                        OutlinedButton(
                            onClick = remember {
                                // This follows the video toggle's pattern: an unkeyed remember
                                // that holds audioOn and currentWebView from the first
                                // composition. Its icon is tinted Color.Blue rather than the
                                // theme's error color.
                                AudioToggleClick(
                                    audioOn = audioOn,
                                    currentWebView = currentWebView
                                )
                            },
                            modifier = Modifier.size(50.dp),
                            shape = CircleShape,
                            border = BorderStroke(1.dp, Color.Blue),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = Color.Blue
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // As with the video icon, this is rebuilt on each recomposition and
                            // given the button's RowScope. It reads the same audioOn state that
                            // the click handler above receives.
                            AudioToggleIcon(audioOn = audioOn).invoke(this)
                        }
                    }
                }

                // Leave Call button
                OutlinedButton(
                    onClick = remember(onEndCall) {
                        // This handler is a different class from the bottom bar's
                        // EndCallButtonClick, although it takes the same two inputs. Like that
                        // one, it is cached per onEndCall value.
                        EndCallClick(
                            onEndCall = onEndCall,
                            currentWebView = currentWebView
                        )
                    },
                    modifier = Modifier
                        .size(50.dp)
                        .padding(
                            start = AppDimensions.screenMarginSide,
                            top = AppDimensions.screenMarginTop
                        )
                        .background(MaterialTheme.colors.background, CircleShape)
                        .align(Alignment.TopStart),
                    shape = CircleShape.copy(CornerSize(50.dp)),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colors.error
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The size(50.dp) comes before the padding in this button's modifier chain.
                    // The start and top margins are therefore taken out of the 50 dp rather than
                    // added around it, and the circular background is drawn only in the remaining
                    // inset area, behind this label.
                    LeaveCallLabel()
                }
            }
        }
    }
}
