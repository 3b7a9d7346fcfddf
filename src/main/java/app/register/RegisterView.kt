/*
 * Receives validate-code data, register results with their query, and loading start and end from
 * RegisterPresenter.
 */
package app.register

import com.selvivan.business.regist.quick.QuickRegisterData
import com.selvivan.business.regist.validate.ValidateCodeData

interface RegisterView {
    //进行验证码验证
    fun onValidateCode(validateCodeData: ValidateCodeData)

    fun onRegisterSuccess(query: Map<String, Any?>, quickRegisterData: QuickRegisterData)


    fun finishedRequest()

    fun prepareRequest(showLoading: Boolean)
}
