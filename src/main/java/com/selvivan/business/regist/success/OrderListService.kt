package com.selvivan.business.regist.success

interface OrderListService {
    /**
     * The orderQuery parameter defaults to the bind query name, so callers can pass only the
     * parameter map.
     */
    fun requestBindOrderList(map: Map<String, Any?>?, orderQuery: String? = "orderListService.bindOrderQuery(query)")
}
