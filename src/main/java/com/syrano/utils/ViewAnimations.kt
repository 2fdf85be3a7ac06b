package com.syrano.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewAnimations {
    companion object ViewAnimationsCompanion {
        /**
         * Slides up by the view's own height while fading in. Height is 0 before layout, so an
         * unmeasured view only fades.
         */
        fun fadeIn(viewToAnimate: View, duration: Long) {
            viewToAnimate.visibility = View.VISIBLE
            viewToAnimate.alpha = 0.0f

            viewToAnimate.translationY = viewToAnimate.height.toFloat()
            viewToAnimate.animate()
                .setDuration(duration)
                .translationY(0f)
                .setListener(FadeInListener())
                .alpha(1.0f)
                .start()
        }

        /**
         * The listener changes nothing, so afterwards the view stays VISIBLE at alpha 0 and still
         * occupies layout space.
         */
        fun fadeOut(viewToAnimate: View, duration: Long) {
            viewToAnimate.visibility = View.VISIBLE
            viewToAnimate.alpha = 1.0f

            viewToAnimate.translationY = 0f
            viewToAnimate.animate()
                .setDuration(duration)
                .translationY(viewToAnimate.height.toFloat())
                .setListener(FadeOutListener())
                .alpha(0.0f)
                .start()
        }

        class FadeInListener : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        }

        class FadeOutListener : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        }

    }
}
