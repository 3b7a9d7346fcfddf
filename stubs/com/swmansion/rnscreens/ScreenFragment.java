// Stand-in for react-native-screens (com.swmansion.rnscreens.ScreenFragment): the fragment that shows one Screen and
// reports its transition progress.
package com.swmansion.rnscreens;

import androidx.fragment.app.Fragment;

public class ScreenFragment extends Fragment {
    /** No JS runs here, so the progress goes nowhere. */
    public void dispatchTransitionProgressEvent(float alpha, boolean closing) {
    }
}
