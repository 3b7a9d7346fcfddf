/*
 * Wraps a BoutiqueBanners payload with a message and status. getData returns the same object as
 * getBoutiqueBanners, but typed as Any?.
 */
package com.selvivan.framework.boutique

import androidx.annotation.Keep

@Keep
class BoutiqueBannersBean(private var data: BoutiqueBanners?,var message: String?, var status: Int?) {
    fun getData(): Any? {
        return getBoutiqueBanners()
    }

    fun setData(data: BoutiqueBanners?) {
        this.data = data
    }


    fun getBoutiqueBanners():BoutiqueBanners? {
        return data
    }

}
