/*
 * Empty bean kept by @Keep so code shrinking neither removes nor renames it.
 */
package com.selvivan.business.hotel.model;

import androidx.annotation.Keep;

@Keep
public class FastCheckProgressBean {
}
