/*
 * Lazily builds an ApiService from the "json" Retrofit instance on first access, without locking,
 * and keeps a ServiceCallback.
 */
package api.presenter

import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory

class ApiServiceHolder(private val callback: ServiceCallback) {
    private val apiLazy: Lazy<ApiService> = lazy(LazyThreadSafetyMode.NONE) { createApi() }
    companion object {
        private fun createApi() = RetrofitFactory.retrofit("json").create(ApiService::class.java)
    }
}
