/*
 * EventBus event wrapping a JSON string; DiscountListActivity subscribes to it stickily.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep
import com.selvivan.framework.mvp.BaseEvent

@Keep
class DiscountListEvent(json: String?) : BaseEvent(json)
