/*
 * Fetches the community from the web service, fills in missing message thumbnails, and replaces
 * the stored copy in the local database. It also exposes that stored copy as a flow. loadCommunity
 * converts the response to the app model, sets thumbnails on its messages in place, then clears
 * and rewrites the rows, so collectors of getLocalCommunityFlow receive the refreshed list after
 * the insert.
 */
package com.velrilix.android.data.repository

import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider
import com.velrilix.android.data.cloud.service.CommunityWebService
import com.velrilix.android.data.database.CommunityDao
import com.velrilix.android.data.database.CommunityDataDao
import com.velrilix.android.data.database.DiscussionMessageDao
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.getYouTubeId
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val communityWebService: CommunityWebService,
    private val communityDao: CommunityDao,
    private val communityDataDao: CommunityDataDao,
    private val discussionMessageDao: DiscussionMessageDao,
    private val openGraphMetaDataProvider: IOpenGraphMetaDataProvider
) {
    /**
     * withContext only covers creating the flow; the entity-to-model mapping runs later, in
     * whatever context collects it.
     */
    suspend fun getLocalCommunityFlow(): Flow<List<CommunityData>> = withContext(dispatchers.default) {
        communityDataDao.getAllFlow().map {
            it.map { entity -> entity.toAppModel() }
        }
    }

    suspend fun loadCommunity(): LocalResult<CommunityData> = withContext(dispatchers.default) {
        try {
            val resResult = communityWebService.getCommunity()
            // A service error is returned unchanged, and the local rows are left as they were.
            when (resResult) {
                is LocalResult.Error -> resResult
                is LocalResult.Success -> {
                    val data = resResult.data.toAppModel()
                    // Fill in missing thumbnails from YouTube or the link's Open Graph image
                    data.messages.forEach {
                        // Messages that already have a thumbnail keep it; only null ones are
                        // filled.
                        if (it.thumbnailImageUrl == null) {
                            try {
                                it.thumbnailImageUrl =
                                    if (it.skillTaskType == "YOUTUBE") {
                                        "https://img.youtube.com/vi/${it.url.getYouTubeId()}/hqdefault.jpg"
                                    } else if (it.url != null) {
                                        // This inner catch keeps one failing Open Graph fetch from
                                        // stopping the loop; that message's thumbnail simply stays
                                        // null.
                                        try {
                                            val ogData = openGraphMetaDataProvider.startFetchingMetadata(
                                                URL(it.url))
                                            ogData.imageUrl
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                    } else {
                                        null
                                    }
                            } catch (e: Exception) { e.printStackTrace() }
                        }
                    }
                    // Deleting first makes the table hold exactly the fetched community, with no
                    // leftover rows from earlier loads.
                    communityDataDao.deleteAll()
                    communityDataDao.insertAll(data.toEntity())
                    LocalResult.Success(data)
                }
            }
        } catch (t: Exception) {
            // Any exception thrown here, including one from the database calls, is returned as a
            // result instead of being thrown to the caller.
            LocalResult.Error(t)
        }

    }
}
