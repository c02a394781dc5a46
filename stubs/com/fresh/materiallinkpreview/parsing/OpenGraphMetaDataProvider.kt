// Stand-in for the link-preview library's OpenGraphMetaDataProvider (com.fresh.materiallinkpreview).
// Written here from the app's calls: it downloads the page with jsoup on the IO dispatcher and
// reads the <meta property="og:image"> tag (as an absolute URL), the only field the app uses.
package com.fresh.materiallinkpreview.parsing

import com.fresh.materiallinkpreview.models.OpenGraphMetaData
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

class OpenGraphMetaDataProvider : IOpenGraphMetaDataProvider {
    override suspend fun startFetchingMetadata(url: URL): OpenGraphMetaData = withContext(Dispatchers.IO) {
        val document = Jsoup.connect(url.toString())
            .timeout(TIMEOUT_MS)
            .followRedirects(true)
            .get()
        val image = document.selectFirst("meta[property=og:image]")
            ?.absUrl("content")
            ?.takeIf { it.isNotBlank() }
        OpenGraphMetaData(imageUrl = image)
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
    }
}
