/*
 * Parcelable holder for two strings, query data and response data. They are written and read in
 * that fixed order, and the setters return this so calls can be chained.
 */
package com.selvivan.framework.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseEvent implements Parcelable {
    private String queryData;
    private String responseData;

	/**
	 * Rebuilds events from a Parcel through the Parcel constructor below.
	 */
	public static final Parcelable.Creator<BaseEvent> CREATOR = new Parcelable.Creator<BaseEvent>() {
		@Override
		public BaseEvent createFromParcel(Parcel source) {
			return new BaseEvent(source);
		}

		@Override
		public BaseEvent[] newArray(int size) {
			return new BaseEvent[size];
		}
	};

	public String getQueryData() {
		return queryData;
	}

	public String getResponseData() {
		return responseData;
	}

	/**
	 * The query data under the name the screens read it by.
	 */
	public String getParam() {
		return queryData;
	}

	/**
	 * The response data; getResult and getData are the names the screens read it by.
	 */
	public String getResult() {
		return responseData;
	}

	public String getData() {
		return responseData;
	}

	public BaseEvent setQueryData(String queryData) {
		this.queryData = queryData;
		return this;
	}

	public BaseEvent setResponseData(String responseData) {
		this.responseData = responseData;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor, or the two values arrive swapped.
		dest.writeString(queryData);
		dest.writeString(responseData);
	}

	public BaseEvent(String queryData, String responseData) {
		this.queryData = queryData;
		this.responseData = responseData;
	}

	public BaseEvent(String responseData) {
		// queryData stays null here and goes into a Parcel as a null string.
		this.responseData = responseData;
	}

	public BaseEvent(Parcel in) {
		this.queryData = in.readString();
		this.responseData = in.readString();
	}

	/**
	 * String key under which a BaseEvent can be stored, for example in a Bundle or Intent.
	 */
	public static final String KEY_BASE_EVENT = "base_event";
}
