package regist

import com.selvivan.business.regist.success.FillUserinfoData

interface FillUserInfoView {
    /**
     * prepare request
     */
    fun prepareRequest(showDialog: Boolean)

    /**
     * Request finished
     */
    fun finishedRequest()
    /**
     * Also receives the order service result text from the presenter.
     */
    fun showError(e: String?)

    /**
     * Fresh the view
     */
    fun onUserInfoFilled(data: FillUserinfoData)
}
