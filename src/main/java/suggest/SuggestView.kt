package suggest

import com.selvivan.business.common.hotel.SuggestData

/**
 * Screen side of SuggestPresenter: the hotels for the typed keyword (showResults) or, for the
 * empty keyword of the first request, the default list (showSuggestions).
 */
interface SuggestView {
    fun showResults(data: SuggestData)

    fun showSuggestions(data: SuggestData)

    fun prepareRequest(showLoading: Boolean)

    fun finishedRequest()
}
