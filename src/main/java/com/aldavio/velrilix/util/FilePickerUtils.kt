package com.aldavio.velrilix.util

/**
 * MIME types offered to the file picker. The bare "pdf" entry is not a MIME type and sits beside
 * "application/pdf".
 */
val allFileTypeArray = arrayOf(
    "image/png",  // PNG
    "image/jpeg", "image/jpg",  // JPEG/JPG
    "video/mp4",  // MP4
    "video/3gp", "video/3gpp", "video/3g2", "video/3gpp2", // 3GP
    "video/quicktime",  // MOV
    "application/pdf", "pdf", // pdf
)
