/*
 * Shows and hides views with a circular reveal centred on the view on API 21 and later, and with a
 * plain visibility change on older versions. Both animated paths use the distance from the centre
 * to a corner as the full radius. hideView shrinks the circle to zero and marks the view invisible
 * only when the animation ends, while showView makes the view visible first and then grows the
 * circle.
 */
package com.sellano.carsdirectdx.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class AnimationUtils {

    public static void hideView(final View myView) {

        if (isLollipop()) {
            int cx = (myView.getWidth() / 2);
            int cy = (myView.getHeight() / 2);

            // For a 200x100 view, cx = 100 and cy = 50, so the radius is about 111.8, which is
            // just enough to reach the corners.
            float finalRadius = (float) Math.hypot(cx, cy);

            Animator anim = android.view.ViewAnimationUtils.createCircularReveal(myView, cx, cy, finalRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The reveal only clips the drawing and does not change visibility, so without
                    // this the view would show again at full size once the animation ends.
                    myView.setVisibility(View.INVISIBLE);
                }
            });

            anim.start();
        } else {
            myView.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void showView(final View view) {
        if (isLollipop()) {
            int cx = (view.getWidth() / 2);
            int cy = (view.getHeight() / 2);

            float finalRadius = (float) Math.hypot(cx, cy);

            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

            // The view must be visible before the animation starts, or the growing circle would
            // have nothing to draw.
            view.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
