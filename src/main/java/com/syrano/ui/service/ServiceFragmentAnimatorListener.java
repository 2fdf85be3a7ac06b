/*
 * Returns from the service screen once an animation finishes. The runner passes itself in, and
 * when the animator ends, the listener navigates up from that runner's fragment.
 */
package com.syrano.ui.service;

import android.animation.Animator;

import androidx.navigation.fragment.NavHostFragment;

public final class ServiceFragmentAnimatorListener implements Animator.AnimatorListener {
    ServiceFragmentAnimatorListener(ServiceFragment.AnimationRunner animationRunner) {
        owner = animationRunner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android's Animator.cancel also reports the end, so a cancelled animation navigates up as
        // well. The empty cancel callback adds nothing to that.
        NavHostFragment.findNavController(owner.serviceFragment).navigateUp();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    final ServiceFragment.AnimationRunner owner;
}
