/*
 * Animates a view's height open from zero to its natural content height, or shut from its current
 * measured height down to GONE. Both animations set layoutParams.height on each frame and call
 * requestLayout. Only collapse can run a callback when it ends.
 */
package com.evrilia.cetuiplugin.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator

object AnimUtil {
	fun expand(view: View) {
		// Measures at the parent's width with no height limit, so the measured height is the
		// natural content height the animation grows toward.
		view.measure(
			View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		)
		val targetHeight = view.measuredHeight
		// Height is zeroed before the view turns VISIBLE, so the first frame does not show it at
		// full size.
		view.layoutParams.height = 0
		view.visibility = View.VISIBLE
		val animation = object : Animation() {
			override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
				// On the last frame the height goes back to WRAP_CONTENT, so later content changes
				// can still resize the view.
				if (interpolatedTime == 1f) {
					view.layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
				} else {
					view.layoutParams.height = (targetHeight * interpolatedTime).toInt()
				}
				view.requestLayout()
			}
		}
		var duration = 300
		// Integer division gives 100 ms for each full 300 px, clamped to 300..700. For example,
		// 900 px gives 300 ms, 1500 px gives 500 ms, and 2400 px gives 800 ms, which is capped to
		// 700.
		var temp = targetHeight / 300 * 100
		temp = if (temp < 300) 300 else temp
		duration = if (temp > 700) 700 else temp
		animation.duration = duration.toLong()
		animation.interpolator = FastOutLinearInInterpolator()
		view.startAnimation(animation)
	}

	fun collapse(view: View, block: (() -> Unit)? = null) {
		// Read before animating, so a view that has not been measured yet starts from 0.
		val initialHeight = view.measuredHeight
		val animation = object : Animation() {
			override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
				if (interpolatedTime == 1f) {
					view.visibility = View.GONE
				} else {
					val lp = view.layoutParams
					lp.height = initialHeight - (initialHeight * interpolatedTime).toInt()
					view.requestLayout()
				}
			}
		}
		animation.duration = 300
		animation.interpolator = FastOutLinearInInterpolator()
		animation.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
			}

			override fun onAnimationEnd(animation: Animation) {
				// Runs after the final frame has already set the view to GONE.
				block?.invoke()
			}

			override fun onAnimationRepeat(animation: Animation) {
			}
		})

		view.startAnimation(animation)
	}
}
