// Stand-in for the recyclerview-animators flip-in item animator (the versions served lack the
// interpolator constructor the app calls): the support library's default item animation.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.animation.Interpolator;

public class FlipInBottomXAnimator extends DefaultItemAnimator {

    /**
     * The interpolator is ignored, unlike the library's animator, which flips items in with it.
     */
    public FlipInBottomXAnimator(Interpolator interpolator) {
    }
}
