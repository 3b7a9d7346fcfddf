/*
 * Sticky event carrying nominee JSON for NomineeEditActivity to parse.
 */
package com.selvivan.business.account.family.edit

import com.selvivan.framework.mvp.BaseEvent

class NomineeEditEvent(responseData: String) : BaseEvent(responseData)
