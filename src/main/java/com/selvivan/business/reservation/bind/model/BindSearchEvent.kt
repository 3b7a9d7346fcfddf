/*
 * Event carrying an optional message, passed unchanged to BaseEvent's constructor.
 */
package com.selvivan.business.reservation.bind.model

import com.selvivan.framework.mvp.BaseEvent

class BindSearchEvent(message: String?) : BaseEvent(message)
