/*
 * Groups one floating window's manager, layout params and nullable frame layout; reading either
 * lateinit field before it is set throws.
 */
package floatwindow

import android.view.WindowManager
import com.lzf.easyfloat.widget.appfloat.ParentFrameLayout

class FloatWindowHolder {
    lateinit var windowManager: WindowManager
    lateinit var params: WindowManager.LayoutParams
    var frameLayout: ParentFrameLayout? = null
}
