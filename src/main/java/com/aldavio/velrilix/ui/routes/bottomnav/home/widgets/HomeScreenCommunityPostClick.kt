/*
 * Turns a community post click into a call of the given callback with the user and the item that
 * was captured when this object was built.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import com.velrilix.android.data.database.entity.AppModelEntity
import com.velrilix.android.data.model.AppModel
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.User
import java.io.Serializable

internal class HomeScreenCommunityPostClick(
    private val onCommunityPostClicked: (User, CommunityPost) -> Unit,
    private val user: User,
    private val thisItem: AppModel<out AppModelEntity<out AppModel<*, *>>, out Serializable>
) : (CommunityPost) -> Unit {
    /**
     * The post passed in is not used. The captured thisItem is forwarded instead and must be a
     * CommunityPost, or the cast throws ClassCastException.
     */
    override fun invoke(post: CommunityPost) {
        onCommunityPostClicked(user, thisItem as CommunityPost)
    }
}
