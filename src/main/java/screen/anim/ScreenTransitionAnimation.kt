/*
 * Animation that adds no visual transform of its own. Each frame, it reports the normalized time
 * to the screen fragment, passing true as the second argument while the fragment is not resumed.
 */
package screen.anim

import android.view.animation.Animation
import android.view.animation.Transformation
import com.swmansion.rnscreens.ScreenFragment

class ScreenTransitionAnimation(
    private val mFragment: ScreenFragment
) : Animation() {

    override fun applyTransformation(normalizedTime: Float, t: Transformation) {
        super.applyTransformation(normalizedTime, t)
        mFragment.dispatchTransitionProgressEvent(normalizedTime, !mFragment.isResumed)
    }

}
