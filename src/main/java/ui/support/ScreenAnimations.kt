/*
 * Chooses the pair of animation resources passed to FragmentTransaction.setCustomAnimations for a
 * screen's stack animation. The enter flag picks one of two tables, one for a screen that is
 * entering and one for a screen that is leaving. In the leaving table the directional pairs run
 * the other way. Both tables cover the same nine animations, and each branch makes exactly one
 * setCustomAnimations call.
 */
package ui.support

import androidx.fragment.app.FragmentTransaction
import com.swmansion.rnscreens.Screen
import com.swmansion.rnscreens.Screen.StackAnimation.*

internal fun FragmentTransaction.applyStackAnimation(stackAnimation: Screen.StackAnimation, enter: Boolean) {
    when (enter) {
        // The first resource animates the fragment coming in and the second animates the one going
        // out. For SLIDE_FROM_RIGHT, the new screen slides in from the right while the old one
        // slides out to the left.
        true -> when (stackAnimation) {
            DEFAULT -> setCustomAnimations(pi.j_2.rns_default_enter_in, pi.j_2.rns_default_enter_out)
            NONE -> setCustomAnimations(pi.j_2.rns_no_animation_20, pi.j_2.rns_no_animation_20)
            FADE -> setCustomAnimations(pi.j_2.rns_fade_in, pi.j_2.rns_fade_out)
            SLIDE_FROM_RIGHT -> setCustomAnimations(pi.j_2.rns_slide_in_from_right, pi.j_2.rns_slide_out_to_left)
            SLIDE_FROM_LEFT -> setCustomAnimations(pi.j_2.rns_slide_in_from_left, pi.j_2.rns_slide_out_to_right)
            // Bottom-based styles animate only the incoming screen; the outgoing screen gets a
            // no-animation resource.
            SLIDE_FROM_BOTTOM -> setCustomAnimations(pi.j_2.rns_slide_in_from_bottom, pi.j_2.rns_no_animation_medium)
            FADE_FROM_BOTTOM -> setCustomAnimations(pi.j_2.rns_fade_from_bottom, pi.j_2.rns_no_animation_350)
            IOS_FROM_RIGHT -> setCustomAnimations(
                pi.j_2.rns_ios_from_right_foreground_open,
                pi.j_2.rns_ios_from_right_background_open
            )
            IOS_FROM_LEFT -> setCustomAnimations(
                pi.j_2.rns_ios_from_left_foreground_open,
                pi.j_2.rns_ios_from_left_background_open
            )
        }
        // Leaving reverses direction: SLIDE_FROM_RIGHT now slides in from the left and out to the
        // right. The iOS styles use their close resources, with the background resource first.
        false -> when (stackAnimation) {
            DEFAULT -> setCustomAnimations(pi.j_2.rns_default_exit_in, pi.j_2.rns_default_exit_out)
            // NONE and FADE use the same pair in both directions.
            NONE -> setCustomAnimations(pi.j_2.rns_no_animation_20, pi.j_2.rns_no_animation_20)
            FADE -> setCustomAnimations(pi.j_2.rns_fade_in, pi.j_2.rns_fade_out)
            SLIDE_FROM_RIGHT -> setCustomAnimations(pi.j_2.rns_slide_in_from_left, pi.j_2.rns_slide_out_to_right)
            SLIDE_FROM_LEFT -> setCustomAnimations(pi.j_2.rns_slide_in_from_right, pi.j_2.rns_slide_out_to_left)
            // Here the incoming screen stays still while the outgoing one slides or fades toward
            // the bottom.
            SLIDE_FROM_BOTTOM -> setCustomAnimations(pi.j_2.rns_no_animation_medium, pi.j_2.rns_slide_out_to_bottom)
            FADE_FROM_BOTTOM -> setCustomAnimations(pi.j_2.rns_no_animation_250, pi.j_2.rns_fade_to_bottom)
            IOS_FROM_RIGHT -> setCustomAnimations(
                pi.j_2.rns_ios_from_right_background_close,
                pi.j_2.rns_ios_from_right_foreground_close
            )
            IOS_FROM_LEFT -> setCustomAnimations(
                pi.j_2.rns_ios_from_left_background_close,
                pi.j_2.rns_ios_from_left_foreground_close
            )
        }
    }
}
