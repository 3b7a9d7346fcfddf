/*
 * Contract that CbsEmailPresenter drives: request progress, email check and operation results, and
 * received validation codes.
 */
package app.profile.email

import com.selvivan.business.account.profile.cbs.CbsEmailData
import com.selvivan.business.regist.validate.ValidateCodeData

interface CbsEmailView {
    fun finishedRequest()

    fun prepareRequest(loading: Boolean)

    fun showEmailData(data: CbsEmailData)

    fun showEmailInfo(data: CbsEmailData)

    fun showValidateCode(data: ValidateCodeData)
}
