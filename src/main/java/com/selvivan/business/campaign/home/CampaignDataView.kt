/*
 * Declares the request for campaign data, with an optional parameter map that defaults to null.
 */
package com.selvivan.business.campaign.home

interface CampaignDataView {
    fun requestCampaignData(params: Map<String, Any>? = null)
}
