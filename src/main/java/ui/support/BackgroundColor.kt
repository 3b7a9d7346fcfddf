/*
 * Exposes BackgroundStyleApplicator's background color lookup as a nullable ReactViewGroup
 * extension.
 */
package ui.support

import com.facebook.react.uimanager.BackgroundStyleApplicator
import com.facebook.react.views.view.ReactViewGroup

fun ReactViewGroup.getBackgroundColor(): Int? = BackgroundStyleApplicator.getBackgroundColor(this)
