package com.velrilix.android.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject

/**
 * Pages through the user's past video sessions, latest first, from the start of the list
 * onwards. The key of a page is the number of sessions before it, sent to the server as skip.
 */
class PastSessionSource @Inject constructor(
    private val videoSessionRepo: VideoSessionRepository
) : PagingSource<Int, SessionsResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SessionsResponse> {
        // The first load has no key and starts at skip 0, the latest session.
        val skip = params.key ?: 0
        // LoadResult.Error needs a throwable, so a missing one is replaced with a generic
        // exception.
        return when (val result = videoSessionRepo.getPastSessions(skip, params.loadSize)) {
            is LocalResult.Error -> LoadResult.Error(result.throwable ?: Exception("Unable to load past sessions"))
            is LocalResult.Success -> LoadResult.Page(
                data = result.data,
                prevKey = null,
                // A page shorter than asked for is the last one.
                nextKey = if (result.data.size < params.loadSize) null else skip + result.data.size
            )
        }
    }

    /**
     * A refresh starts again from the latest session.
     */
    override fun getRefreshKey(state: PagingState<Int, SessionsResponse>): Int? = null
}
