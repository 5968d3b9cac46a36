// Stand-in for the recyclerview-animators slide-in item animator: rows appear without animation.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class SlideInLeftAnimator extends RecyclerView.ItemAnimator {

    public SlideInLeftAnimator(Interpolator interpolator) {
    }
}
