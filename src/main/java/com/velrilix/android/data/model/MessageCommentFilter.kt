package com.velrilix.android.data.model

import java.io.Serializable

/**
 * A sealed class to represent the filter options
 */
sealed class MessageCommentFilter(val filterName: String) : Serializable {
    /**
     * An Object to represent the Date Ascending Filter
     */
    object DateAscending : MessageCommentFilter("DateAscending")

    /**
     * An Object to represent the Date Descending Filter
     */
    object DateDescending : MessageCommentFilter("DateDescending")

    /**
     * An Object represents the Likes Filter
     */
    object Likes : MessageCommentFilter("Likes")
}
