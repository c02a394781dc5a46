// Stand-in for the Stream Video SDK's GEO (edge network choice). Only the value the app passes;
// the stand-in client contacts no network.
package io.getstream.video.android.core

enum class GEO { GlobalEdgeNetwork }
