/*
 * One banner image: its image URL plus caption text and a caption URL, each of which may be null.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class Language(
    val imageCaption: String?,
    val imageCaptionUrl: String?,
    val imageUrl: String?
)
