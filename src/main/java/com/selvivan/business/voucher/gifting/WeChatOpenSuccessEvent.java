/*
 * Empty serializable class with no fields or methods, so only its type carries meaning.
 */
package com.selvivan.business.voucher.gifting;

import java.io.Serializable;

public class WeChatOpenSuccessEvent implements Serializable {
}
