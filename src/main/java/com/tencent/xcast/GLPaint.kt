package com.tencent.xcast

/**
 * How a line is drawn: its colour (ARGB) and width.
 */
class GLPaint {
    var color = 0
    var lineWidth = 1f
}
