/*
 * Holds a single FastCheckBean.Hotel given at construction and returns it from getHotel.
 */
package app.selrelix;

import com.selvivan.business.hotel.model.FastCheckBean;

public class SelreLix {

	public FastCheckBean.Hotel hotel;

	public SelreLix(FastCheckBean.Hotel hotel) {
		this.hotel = hotel;
	}
	
	public FastCheckBean.Hotel getHotel() {
		return hotel;
	}
}
