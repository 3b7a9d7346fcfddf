package suggest

import com.selvivan.business.common.hotel.SuggestBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.http.ServiceUriStores
import com.selvivan.framework.mvp.BasePresenter
import com.selvivan.framework.util.JsonUtils

/**
 * searchSuggestService.search for the keyword in the params: an empty keyword fills the default
 * list, any other the results of that keyword.
 */
class SuggestPresenter(view: SuggestView) : BasePresenter<SuggestView>(view) {
    private val api by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    fun requestSuggest(params: HashMap<String, Any>) {
        val keyWord = params["keyWord"]?.toString().orEmpty()
        addSubscription(api.postObservable(ServiceUriStores.getSearchSuggestServiceImpl(HashMap<String, Any>(params))), object : ApiCallback<String>() {
            override fun showLoading() {
                mView?.prepareRequest(keyWord.isNotEmpty())
            }

            override fun showError(message: String?) {
                mView?.finishedRequest()
            }

            override fun onFinished() {
                mView?.finishedRequest()
            }

            override fun onSuccess(data: String) {
                val bean = JsonUtils.fromJson(data, SuggestBean::class.java) ?: return
                val result = bean.data
                if (bean.status != 0 || result == null) return
                if (keyWord.isEmpty()) mView?.showSuggestions(result) else mView?.showResults(result)
            }
        })
    }
}
