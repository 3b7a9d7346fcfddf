/*
 * Exposes DiscountListView to React Native as the native component named DiscountView. React sets
 * the info prop, whose string form Gson parses into a DiscountVoucherSummary that is bound to the
 * view as a hotel booking. Taps on the view's close button send a topSelected event that
 * JavaScript receives as onSelected.
 */
package com.selvivan.business.voucher.use

import android.view.View
import android.view.ViewGroup
import booking.BookingType
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.selvivan.R
import com.selvivan.framework.util.JsonUtils

class RCTDiscountListView : SimpleViewManager<DiscountListView?>() {
    /**
     * Maps the native event name topSelected to the bubbling JS prop onSelected; the close-button
     * handler must send this exact name.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String?, Any?> {
        return MapBuilder.builder<String?, Any?>()
            .put(
                "topSelected",
                MapBuilder.of<String?, Any?>("phasedRegistrationNames",
                    MapBuilder.of<String?, Any?>("bubbled", "onSelected"))
            )
            .build()
    }


    override fun getName(): String {
        return "DiscountView";
    }

    @ReactProp(name = "info")
    fun setData(view: DiscountListView, info: ReadableMap?) {
        // A null info prop is ignored, leaving the view's current content as it was.
        info ?: return
        // Any exception from parsing or binding is printed and not rethrown.
        try {
            val s =
                JsonUtils.getGson().fromJson(info.toString(), DiscountVoucherSummary::class.java)
            view.bindSummary(s, BookingType.HOTEL_BOOKING)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): DiscountListView {
        var itemView = DiscountListView(reactContext);
        itemView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        );
        val closeButton: View = itemView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener {
            val event = Arguments.createMap()
            // The payload carries only closeModal set to true and is sent to this view's id, so
            // React delivers it to this component's onSelected.
            event.putBoolean("closeModal", true)
            val reactContext = reactContext.getJSModule(RCTEventEmitter::class.java)
            reactContext?.receiveEvent(itemView.id, "topSelected", event)
        }

        return itemView;
    }


}
