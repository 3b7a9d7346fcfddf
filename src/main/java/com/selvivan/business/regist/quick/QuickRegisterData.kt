/*
 * Immutable holder of nullable fields, including nested GcInfo and LoginResponse objects;
 * phoneVerifies may be null and may also contain null elements.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class QuickRegisterData(
    val accessTicket: String?,
    val gcInfo: GcInfo?,
    val loginResponse: LoginResponse?,
    val phoneVerifies: List<String?>?,
    val registerCode: String?,
    val message: String?,
    val registerActivityIsOpen: Boolean?,
    val hotelCode: String?,
    val confirmationNo: String?,
    val registerBindOrder: Boolean?,
    val ephemeralTicket: String?
)
