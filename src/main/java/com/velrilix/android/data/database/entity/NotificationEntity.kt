/*
 * Room row for one notification, converted into the app's Notification model by toAppModel; the
 * stored date column is named createdAt.
 */
package com.velrilix.android.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.Notification
import java.util.Date

@Entity(tableName = "notifications_entity")
data class NotificationEntity(
    @PrimaryKey @SerializedName("notificationId") val notificationId: String,
    @SerializedName("title") var title: String,
    @SerializedName("body") var body: String,
    var type: String,
    var pictureUrl: String,
    var seen: Boolean,
    @ColumnInfo(name = "createdAt") var date: Date,
    @SerializedName("discussionBoardId") var discussionBoardId: String? = null,
    @SerializedName("classId") var classId: String? = null,
    @SerializedName("topicId") var topicId: String? = null
) : AppModelEntity<Notification>() {

    override fun toAppModel(): Notification {
        // The stored type string must exactly match a NotificationDataType constant name, or
        // valueOf throws IllegalArgumentException and the whole conversion fails.
        return Notification(
            this.notificationId,
            this.title,
            this.body,
            this.pictureUrl,
            this.seen,
            this.date,
            Notification.NotificationDataType.valueOf(this.type)
        ).apply {
            // The three optional ids are set after construction because the call above passes only
            // seven values; nulls are copied as nulls.
            discussionBoardId = this@NotificationEntity.discussionBoardId
            topicId = this@NotificationEntity.topicId
            classId = this@NotificationEntity.classId
        }
    }
}
