/*
 * Holds one nullable hotel label string, which the poster label adapter displays.
 */
package com.selvivan.framework.share.poster

import androidx.annotation.Keep

@Keep
class HotelPosterLabelModel {

    var hotelLabel : String? = null
}
