// Stand-in for EasyFloat (com.lzf.easyfloat.interfaces.OnFloatAnimator): the enter and exit animation of a float.
// Callers here only pass null (no animation), so none of its members are kept.
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}
