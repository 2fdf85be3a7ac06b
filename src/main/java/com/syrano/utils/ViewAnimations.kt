/*
 * Plays short slide-and-fade animations on a view through its ViewPropertyAnimator. fadeIn slides
 * up from one view height below while fading in. fadeOut does the reverse and then marks the view
 * GONE.
 */
package com.syrano.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewAnimations {
    companion object ViewAnimationsCompanion {
        fun fadeIn(viewToAnimate: View, duration: Long) {
            viewToAnimate.visibility = View.VISIBLE
            viewToAnimate.alpha = 0.0f

            // The height is read at call time, so a view not yet laid out has height 0 and only
            // fades without sliding.
            viewToAnimate.translationY = viewToAnimate.height.toFloat()
            viewToAnimate.animate()
                .setDuration(duration)
                .translationY(0f)
                .setListener(FadeInListener())
                .alpha(1.0f)
                .start()
        }

        /**
         * At the end the listener hides the view (GONE), so it no longer takes taps or layout space.
         */
        fun fadeOut(viewToAnimate: View, duration: Long) {
            // The view is reset to visible and opaque first, so the fade always starts from fully
            // shown even if the view was hidden.
            viewToAnimate.visibility = View.VISIBLE
            viewToAnimate.alpha = 1.0f

            viewToAnimate.translationY = 0f
            viewToAnimate.animate()
                .setDuration(duration)
                .translationY(viewToAnimate.height.toFloat())
                .setListener(FadeOutListener(viewToAnimate))
                .alpha(0.0f)
                .start()
        }

        /**
         * Setting this listener replaces any FadeOutListener left on the view's animator, so a
         * fade-in that follows a fade-out does not end with the view GONE.
         */
        class FadeInListener : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        }

        class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
            }
        }

    }
}
