// Stand-in for the link-preview library's OpenGraphMetaData (com.fresh.materiallinkpreview), which
// no reachable registry serves. Holds only what the app reads: the page's og:image URL.
package com.fresh.materiallinkpreview.models

data class OpenGraphMetaData(
    val imageUrl: String?,
)
