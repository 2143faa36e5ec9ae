/*
 * Stand-in for the ExpandableLayout library (com.github.aakira:expandable-layout), which no
 * registry here serves: only the members that this app calls.
 */
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class Utils {

    /**
     * The interpolator that a number names: 0 accelerate-decelerate, 1 accelerate, 2 anticipate,
     * 3 bounce, 4 decelerate, 5 overshoot; any other number is linear.
     */
    public static TimeInterpolator createInterpolator(int type) {
        switch (type) {
            case 0:
                return new AccelerateDecelerateInterpolator();
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new AnticipateInterpolator();
            case 3:
                return new BounceInterpolator();
            case 4:
                return new DecelerateInterpolator();
            case 5:
                return new OvershootInterpolator();
            default:
                return new LinearInterpolator();
        }
    }
}
