/*
 * Wraps a Lottie view for a splash screen and publishes its start and end as integer events on an
 * Rx stream. setupLottieAnimation must run before play or stop, because it creates the lateinit
 * view. stop pauses playback and detaches the listener, so later progress is not reported.
 */
package com.dalnenia.nunchee.fx.core.views.anim

import android.animation.Animator
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SplashLottieAnimationHelper {
    companion object {
        const val ANIMATION_START = 0
        const val ANIMATION_END = 1
    }

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that arrives after the animation
     * finished still receives ANIMATION_END.
     */
    private val animationProgressSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private lateinit var lottieAnimationView: LottieAnimationView
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationEnd(p0: Animator?) {
            animationProgressSubject.onNext(ANIMATION_END)
        }

        override fun onAnimationStart(p0: Animator?) {
            animationProgressSubject.onNext(ANIMATION_START)
        }

        override fun onAnimationCancel(p0: Animator?) {}
        override fun onAnimationRepeat(p0: Animator?) {}

    }

    /**
     * hide() exposes only the Observable side, so callers cannot push events themselves.
     */
    val animationProgressStream: Observable<Int> = animationProgressSubject.hide()

    fun setupLottieAnimation(containerView: ViewGroup, jsonAssetName: String) {
        lottieAnimationView = LottieAnimationView(containerView.context)
        lottieAnimationView.setAnimation(jsonAssetName)
        lottieAnimationView.addAnimatorListener(animatorListener)
        containerView.addView(lottieAnimationView)
        // A new view gets its layout params from the container during addView, which is why sizing
        // happens after attaching.
        val layoutParams = lottieAnimationView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun play() {
        lottieAnimationView.playAnimation()
    }

    fun stop() {
        lottieAnimationView.pauseAnimation()
        lottieAnimationView.removeAnimatorListener(animatorListener)
    }
}
