/*
 * Draws one cell of a staggered grid for the item at the given index of a mixed list. Community
 * posts get an admin post tile and every other item is drawn as a discussion board message tile.
 * Each tile gets a click object that carries its own item, and each tile is capped at about half
 * the screen width.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.database.entity.AppModelEntity
import com.velrilix.android.data.model.AppModel
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.routes.signin.widgets.HomeCommunityMessageTile
import com.velrilix.android.signin.ui.routes.signin.widgets.HomeScreenCommunityAdminPostTile
import com.velrilix.android.signin.ui.theme.AppDimensions
import java.io.Serializable

internal class HomeScreenStaggeredItems(
    private val completeList: List<AppModel<out AppModelEntity<out AppModel<*, *>>, out Serializable>>?,
    private val screenWidth: Float,
    private val onCommunityPostClicked: (User, CommunityPost) -> Unit,
    private val user: User,
    private val onSkillTaskClicked: (TopicDiscussionBoard.DiscussionBoardMessage) -> Unit
) : @Composable (LazyStaggeredGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(staggeredItem: LazyStaggeredGridItemScope, index: Int) {
        // This yields null when the list is null or the index is out of range.
        val thisItem = completeList?.let { it.getOrNull(index) }

        // Anything that is not a CommunityPost, including null, falls to the else branch. There
        // the cast to DiscussionBoardMessage throws, so the list must hold only these two kinds.
        // Both tiles cap their width at screenWidth / 2, read directly as dp, minus marginMedium.
        // For example, 360 gives 180.dp minus marginMedium, which leaves room for the side padding
        // in a two-column grid.
        if (thisItem is CommunityPost)
            HomeScreenCommunityAdminPostTile(
                modifier = Modifier
                    .padding(
                        AppDimensions.marginMedium,
                        AppDimensions.marginMedium,
                        AppDimensions.marginMedium,
                        0.dp
                    )
                    .widthIn(max = screenWidth.div(2).dp.minus(AppDimensions.marginMedium)),
                communityPost = thisItem,
                onPostClicked = HomeScreenCommunityPostClick(
                    onCommunityPostClicked,
                    user,
                    thisItem
                )
            )
        else
            HomeCommunityMessageTile(
                modifier = Modifier
                    .padding(
                        AppDimensions.marginMedium,
                        AppDimensions.marginMedium,
                        AppDimensions.marginMedium, 0.dp
                    )
                    .widthIn(max = screenWidth.div(2).dp.minus(AppDimensions.marginMedium)),
                thisItem as TopicDiscussionBoard.DiscussionBoardMessage,
                onPostClicked = HomeScreenSkillTaskClick(
                    onSkillTaskClicked,
                    thisItem
                )
            )
    }
}
