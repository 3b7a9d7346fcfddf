/*
 * Event that hands a response string to its BaseEvent superclass.
 */
package com.selvivan.business.account.family.list.event

import com.selvivan.framework.mvp.BaseEvent

class FamilyListEvent(
    responseData: String
) : BaseEvent(responseData)
