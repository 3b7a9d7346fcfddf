/*
 * Abstract base that adds nothing to Observable; DataTunnelSubject extends it.
 */
package com.selvivan.framework.data;

import androidx.annotation.Keep;

@Keep
public abstract class Subject extends Observable {

}
