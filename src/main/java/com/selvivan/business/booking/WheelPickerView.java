/*
 * React Native view manager, registered under the name "Picker", that creates WheelPicker views
 * and fills them from a "WheelPicker" prop. The prop map holds a list of objects plus two key
 * names: one picks each entry's display text, the other its value. Picking an item sends that
 * item's value and position to JS as a "topChange" event aimed at the picker's view id. The
 * manager registers itself as a lifecycle listener when creating a view and, on host destroy,
 * unregisters and drops its stored context.
 */
package com.selvivan.business.booking;

import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.selvivan.R;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WheelPickerView extends SimpleViewManager<WheelPicker> implements LifecycleEventListener {
  /**
   * Set by the latest createViewInstance and cleared in onHostDestroy; the selection listener
   * reads it when an event fires, not at setup time.
   */
  private ThemedReactContext mContext;

  private static final String DATA_KEY_LIST = "list";
  private static final String DATA_KEY_NAME = "name";
  private static final String DATA_KEY_VALUE = "value";
  private static final String DATA_KEY_SELECTED = "selectedPosition";

  public static ThemedReactContext getThemedContext(WheelPickerView wheelPickerView) {
    return wheelPickerView.mContext;
  }

  @Override
  public String getName() {
    return "Picker";
  }

  @ReactProp(name = "WheelPicker")
  public void setPicker(final WheelPicker wheelPicker, @Nullable ReadableMap readableArray) {
    // A null prop map, or one without a list, leaves the picker unchanged.
    if (readableArray == null) {
      return;
    }
    ReadableArray list = readableArray.getArray(DATA_KEY_LIST);
    String nameKey = readableArray.getString(DATA_KEY_NAME);
    String valueKey = readableArray.getString(DATA_KEY_VALUE);

    if (list == null) {
      return;
    }

    // The array is turned into text and re-parsed as JSON, so every entry must be an object or the
    // cast in the loop fails.
    final String data = list.toString();
    List<String> finalList = new ArrayList<>();
    //设置值传递用到的数组，此处和reactjs相对应
    final List<String> values = new ArrayList<>();

    try {
      JSONArray array = new JSONArray(data);
      for (int i = 0; i < array.length(); i++) {
        JSONObject jsonObject = (JSONObject) array.get(i);
        // With nameKey "label", valueKey "id" and [{"label":"A","id":"1"}], finalList becomes
        // ["A"] and values becomes ["1"]; a missing key gives a default instead of throwing.
        String str = jsonObject.optString(nameKey);
        String value = jsonObject.optString(valueKey);
        finalList.add(str);
        values.add(value);
      }
      //设置初始选中的item
      if (readableArray.hasKey(DATA_KEY_SELECTED)) {
          // The start position is set before the data is set.
          wheelPicker.setStartItemPosition(readableArray.getInt(DATA_KEY_SELECTED));
      }

      //设置展示的数据
      wheelPicker.setData(finalList);
      //选中时把对应的值和位置发送给JS
      wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                  WritableMap map = Arguments.createMap();
                  // The position reported by the picker indexes values directly, which relies on
                  // both lists having been built in the same order.
                  map.putString(DATA_KEY_VALUE, values.get(position));
                  map.putInt("position", position);
                  WheelPickerView.getThemedContext(WheelPickerView.this).getJSModule(RCTEventEmitter.class).receiveEvent(wheelPicker.getId(), "topChange", map);
                }
              });
    } catch (JSONException e) {
      // On a JSON error the picker keeps whatever data and listener it already had.
      e.printStackTrace();
    }
  }

  @Override
  public WheelPicker createViewInstance(ThemedReactContext reactContext) {
    //注册生命周期监听
    reactContext.addLifecycleEventListener(this);
    this.mContext = reactContext;
    //加载滚轮布局
    return (WheelPicker) LayoutInflater.from(reactContext).inflate(R.layout.activity_picker, null);
  }

  @Override
  public void onHostResume() {
    //Activity onResume
  }

  @Override
  public void onHostPause() {
    //Activity onPause
  }

  @Override
  public void onHostDestroy() {
    //Activity onDestroy
    if (mContext != null) {
      LogUtils.log("------销毁自定义组件WheelPickerView");
      mContext.removeLifecycleEventListener(this);
      mContext = null;
    }
  }
}
