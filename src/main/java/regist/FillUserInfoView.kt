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
     * The bind-order query's response body, from the presenter.
     */
    fun showBindSearchResult(response: String?)

    /**
     * Fresh the view
     */
    fun onUserInfoFilled(data: FillUserinfoData)
}
