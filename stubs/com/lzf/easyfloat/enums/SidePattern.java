// Stand-in for EasyFloat (com.lzf.easyfloat.enums.SidePattern): where a float may rest after a drag.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Anywhere it is dropped. */
    DEFAULT,
    /** At the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
