/*
 * Empty class with no members, marked @Keep so code shrinking leaves it in place.
 */
package com.selvivan.business.hotel.checkout;

import androidx.annotation.Keep;

@Keep
public class FastCheckoutBean {
}
