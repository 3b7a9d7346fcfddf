/*
 * Carries the JSON payload that DeleteReasonActivity parses into its reason list.
 */
package com.selvivan.business.account.delete

import com.selvivan.framework.mvp.BaseEvent

class DeleteReasonEvent(data:String?) : BaseEvent(data)
