// Stand-in for the link-preview library's IOpenGraphMetaDataProvider (com.fresh.materiallinkpreview):
// the lookup the app injects and calls from coroutines.
package com.fresh.materiallinkpreview.parsing

import com.fresh.materiallinkpreview.models.OpenGraphMetaData
import java.net.URL

interface IOpenGraphMetaDataProvider {
    /** Fetches the page and reads its Open Graph tags; throws if the page cannot be fetched. */
    suspend fun startFetchingMetadata(url: URL): OpenGraphMetaData
}
