/*
 * Screen-side contract for activation: it shows the prompt, validate code, errors and loading
 * state, and moves to the next step.
 */
package business.activate

import com.selvivan.business.regist.validate.ValidateCodeData

interface ActivateView {

    fun showActivatePrompt(prompt: String?)

    fun showValidateCode(validateCodeData: ValidateCodeData)

    fun finishedRequest()

    fun showError(error: String?)

    fun goToNextStep(query: Map<String,Any>)
    fun prepareRequest(showLoading: Boolean)


}
