/*
 * Shows one community post in a full-screen, story-style viewer that draws one image, video or
 * YouTube clip at a time, chosen by the view model's selected index. The post reaches the screen
 * as JSON inside the navigation route: route serializes it and getPost reads it back from the
 * SavedStateHandle, so both must use the same Gson setup and the matching formatUris/unFormatUris
 * pair. Content collects the view model's UI state, draws the current medium, lays left and right
 * tap zones over it that call goToPreviousMedia and goToNextMedia, and puts a segmented progress
 * bar on top. The YouTube branch keeps its live player and view in the object's shared ytPlayer
 * and ytPlayerView fields, which the view factory and the player callback set and the release
 * callback clears.
 */
package com.aldavio.velrilix.ui.routes.community.informationalpost

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.analytics.AnalyticsListener
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.gson.Gson
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.TrendingPostMediaType
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.getYouTubeId
import com.velrilix.android.data.utils.getYoutubeThumbnail
import com.velrilix.android.data.utils.unFormatUris
import com.velrilix.android.signin.ui.routes.signin.widgets.SegmentedProgressIndicator
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.aldavio.velrilix.databinding.YoutubePlayerLayoutBinding
import io.sanghun.compose.video.RepeatMode
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.uri.VideoPlayerMediaItem

/**
 * Singleton route that supplies both the view model and the screen for the community post
 * destination, so its fields hold one value for the whole process, not one per screen.
 */
object CommunityPostRoute: NavRoute<CommunityPostViewModel> {
    /**
     * Argument key; it is used both as the placeholder in the route pattern and as the
     * SavedStateHandle key in getPost, so the two must stay the same string.
     */
    private const val ARG_POST = "post"
    override val route = NavigationRoute(
        "communityPost/{$ARG_POST}"
    )

    /**
     * Player handed over by the YouTube library once it is ready; null until onReady fires, and
     * reset to null when a new player view is created or the current one is released.
     */
    var ytPlayer: YouTubePlayer?= null
    /**
     * The player view created by the most recent AndroidView factory; onRelease compares against
     * it to tell whether the view being released is still the current one.
     */
    var ytPlayerView: YouTubePlayerView?= null

    /**
     * Builds a concrete destination by putting the post's JSON, encoded with formatUris, in place
     * of the {post} placeholder in the route pattern.
     */
    fun route(gson: Gson, communityPost: CommunityPost): NavigationRoute {
        val post = gson.toJson(communityPost)
        val formattedPost = post.formatUris()
        // Only the literal "{post}" text is replaced, so the rest of the pattern must not contain
        // that text a second time.
        return NavigationRoute(route.name.replace("{${ARG_POST}}", formattedPost))
    }

    /**
     * Reverses route: reads the encoded JSON argument, decodes it with unFormatUris and parses it
     * back into a CommunityPost.
     */
    fun getPost(gson: Gson, savedStateHandle: SavedStateHandle): CommunityPost {
        // Throws if the argument is missing, so this only works for back stack entries that were
        // built with route.
        val post = savedStateHandle.get<String>(ARG_POST)!!
        // The second non-null assertion throws when Gson parses the string to null.
        return gson.fromJson(post.unFormatUris(), CommunityPost::class.java)!!
    }

    @Composable
    override fun viewModel(): CommunityPostViewModel {
        // Gets the Hilt-injected view model from the current ViewModelStoreOwner, so it keeps
        // living across recompositions of this destination.
        return hiltViewModel<CommunityPostViewModel>()
    }

    @Composable
    override fun Content(viewModel: CommunityPostViewModel) {
        // Loading is the starting value, so the first frame always takes the Loading branch until
        // the flow emits.
        val uiState by viewModel.uiStateFlow.collectAsState(CommunityPostViewModel.UiState.Loading)
        // Screen width in dp; the tap zones are sized from it and not from the Box they sit in.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp

        when(val state = uiState) {
            CommunityPostViewModel.UiState.Loading -> {
                Scaffold {}
            }
            is CommunityPostViewModel.UiState.Error -> {
                CircularProgressIndicator()
            }
            is CommunityPostViewModel.UiState.Loaded -> {
                // selectedMediaIndex must be a valid index into medias, or this lookup throws.
                val medium = state.communityPost.medias[state.selectedMediaIndex]
                // Fraction of segments to fill, counting the current medium as seen; e.g. index 1
                // of 4 medias gives (1 + 1) / 4 = 0.5, and the last medium always gives 1.
                val animatedProgress = (state.selectedMediaIndex + 1f) / state.communityPost.medias.size

                Scaffold { padding ->
                    Surface(modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                    ) {
                        // Children of this Box are drawn in the order they are declared, each
                        // later one above the earlier ones, and that order decides which layer
                        // gets a tap.
                        Box(modifier = Modifier
                            .background(MaterialTheme.colorScheme.scrim)
                            .fillMaxSize()) {
                            // This is must be left
                            if (medium.type == TrendingPostMediaType.YOUTUBE) {
                                // For YouTube the zones are declared before the media, so the
                                // player view sits above them and takes touches inside its own
                                // bounds, while taps outside it reach the zones.
                                Box(modifier = Modifier
                                    .width(screenWidth / 3)
                                    .fillMaxHeight()
                                    .clickable {
                                        // Left third of the screen steps back one medium.
                                        viewModel.goToPreviousMedia()
                                    })
                            }

                            // This is must be right
                            if (medium.type == TrendingPostMediaType.YOUTUBE) {
                                // Right zone takes the remaining width, e.g. on a 360dp screen the
                                // left zone is 120dp and this one is 240dp, so together they cover
                                // the whole width.
                                Box(modifier = Modifier
                                    .width(screenWidth - screenWidth / 3)
                                    .align(Alignment.CenterEnd)
                                    .fillMaxHeight()
                                    .clickable {
                                        viewModel.goToNextMedia()
                                    })
                            }

                            // Exactly one of the three branches below draws media; any other media
                            // type draws nothing but the progress bar.
                            if (medium.type == TrendingPostMediaType.IMAGE) {
                                // Blurred copy cropped to fill the screen, used as a backdrop
                                // behind the unblurred image.
                                AsyncImage(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(medium.url)
                                        .size(900, 1500)
                                        .crossfade(true)
                                        .build(),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize().blur(15.dp),
                                    contentScale = ContentScale.Crop
                                )

                                // The same image scaled to fit without cropping, drawn above the
                                // blurred backdrop so its letterbox areas show the blur.
                                AsyncImage(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(medium.url)
                                        .size(900, 1500)
                                        .crossfade(true)
                                        .build(),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Fit,
                                )

                                // The card is anchored to the bottom of the screen and shown only
                                // while the state's showMessage flag is set.
                                if (state.showMessage) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(Color.Transparent)
                                            .align(Alignment.BottomCenter)
                                    ) {
                                        Card(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    MaterialTheme.colorScheme.background.copy(alpha = 0.5f)
                                                )
                                                .padding(16.dp)
                                                .clip(RoundedCornerShape(16.dp))
                                        ) {

                                        }
                                    }
                                }
                            } else if (medium.type == TrendingPostMediaType.VIDEO) {
                                Box {
                                    val url = medium.url ?: ""
                                    // Plays the single network item with autoplay at volume 0, no
                                    // on-screen controller and no repeat; handleLifecycle and
                                    // handleAudioFocus are off, so the player does not manage
                                    // either itself.
                                    VideoPlayer(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .align(Alignment.Center)
                                            .background(
                                                color = MaterialTheme.colorScheme.surfaceContainer,
                                                shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                                            ),
                                        mediaItems = listOf(
                                            VideoPlayerMediaItem.NetworkMediaItem(url = url)
                                        ),
                                        handleLifecycle = false,
                                        autoPlay = true,
                                        usePlayerController = false,
                                        repeatMode = RepeatMode.NONE,
                                        volume = 0f,
                                        enablePip = false,
                                        handleAudioFocus = false
                                    ) {
                                        addAnalyticsListener(object : AnalyticsListener {})
                                    }
                                }
                            } else if (medium.type == TrendingPostMediaType.YOUTUBE) {
                                // Both the thumbnail and the video id come from the same medium
                                // URL; nothing is drawn in this branch unless an id can be taken
                                // from it.
                                val videoThumbnail = getYoutubeThumbnail(medium.url)
                                val videoId = medium.url.getYouTubeId()

                                if (videoId != null) {
                                    Box(contentAlignment = Alignment.Center) {
                                        // Blurred thumbnail filling the screen as a backdrop, in
                                        // the same way as the blurred image copy in the image
                                        // branch.
                                        AsyncImage(
                                            model = ImageRequest.Builder(LocalContext.current)
                                                .data(videoThumbnail)
                                                .size(900, 1500)
                                                .crossfade(true)
                                                .build(),
                                            contentDescription = null,
                                            modifier = Modifier.fillMaxSize().blur(15.dp),
                                            contentScale = ContentScale.Crop
                                        )
                                        // The factory inflates the player layout once per view,
                                        // while update and onRelease work through the shared
                                        // ytPlayer and ytPlayerView fields.
                                        AndroidView(
                                            modifier = Modifier
                                                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                                            factory = { context ->
                                                val youtubePlayerLayoutBinding = YoutubePlayerLayoutBinding
                                                    .inflate(
                                                        LayoutInflater.from(context)
                                                    )
                                                val listener = object : AbstractYouTubePlayerListener() {
                                                    // Runs when the library has a player ready; the
                                                    // player is stored in the shared field so update can
                                                    // reach it, and the current video starts from 0
                                                    // seconds.
                                                    override fun onReady(youTubePlayer: YouTubePlayer) {
                                                        // Until this point ytPlayer is null, so any update
                                                        // call made before the player is ready does nothing.
                                                        ytPlayer = youTubePlayer
                                                        ytPlayer?.loadVideo(
                                                            videoId = videoId,
                                                            startSeconds = 0f
                                                        )
                                                    }
                                                }
                                                ytPlayer = null
                                                ytPlayerView = youtubePlayerLayoutBinding.youtubePlayerView

                                                youtubePlayerLayoutBinding.youtubePlayerView.addYouTubePlayerListener(listener)
                                                youtubePlayerLayoutBinding.root
                                            },
                                            update = {
                                                ytPlayer?.pause()
                                                ytPlayer?.loadVideo(
                                                    videoId = videoId,
                                                    startSeconds = 0f
                                                )
                                            },
                                            onRelease = { root ->
                                                val playerView = YoutubePlayerLayoutBinding.bind(root).youtubePlayerView
                                                playerView.release()
                                                if (ytPlayerView === playerView) {
                                                    // These are cleared only when the released view is
                                                    // still the current one, so releasing an older view
                                                    // after a newer one has been created keeps the newer
                                                    // player reference.
                                                    ytPlayerView = null
                                                    ytPlayer = null
                                                }
                                            }
                                        )
                                    }
                                }
                            }

                            // This is must be left
                            if (medium.type == TrendingPostMediaType.IMAGE
                                || medium.type == TrendingPostMediaType.VIDEO
                            ) {
                                // For images and videos the zones are declared after the media, so
                                // they lie above it and take taps across the whole screen, left
                                // third going back.
                                Box(modifier = Modifier
                                    .width(screenWidth / 3)
                                    .fillMaxHeight()
                                    .clickable {
                                        // Same navigation as the YouTube left zone; only the
                                        // drawing order relative to the media is different.
                                        viewModel.goToPreviousMedia()
                                    })
                            }

                            // This is must be right
                            if (medium.type == TrendingPostMediaType.IMAGE
                                || medium.type == TrendingPostMediaType.VIDEO
                            ) {
                                // The right two thirds go forward, using the same width split as
                                // the YouTube zones.
                                Box(modifier = Modifier
                                    .width(screenWidth - screenWidth / 3)
                                    .align(Alignment.CenterEnd)
                                    .fillMaxHeight()
                                    .clickable {
                                        // Advances to the next medium; what happens at the end of
                                        // the list is decided by the view model.
                                        viewModel.goToNextMedia()
                                    })
                            }
                            // This is top
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                // Progress Bar
                                SegmentedProgressIndicator(
                                    progress = animatedProgress,
                                    numberOfSegments = state.communityPost.medias.size,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
