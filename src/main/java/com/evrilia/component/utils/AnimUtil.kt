/*
 * Animates a view's height open or shut over 300 ms with a fast-out-linear-in curve, by setting
 * layoutParams.height on every frame and requesting layout. expand measures the view's natural
 * height, then grows it from 0 to that height. collapse shrinks the view from its current measured
 * height toward 0, hides it, then runs an optional callback.
 */
package com.evrilia.component.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.evrilia.component.ComponentApplication
import com.evrilia.component.ext.Ext

object AnimUtil {

    /**
     * 展开动画
     */
    fun expand(view: View) {
        // Width is fixed to the parent's width so the content wraps at its real width, while the
        // UNSPECIFIED height mode lets the view report the height it wants. The cast requires the
        // parent to be a View.
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                ComponentApplication.application.let { Ext.run { 200.dipToPx(it) } }, View.MeasureSpec.UNSPECIFIED
            )
        )

        val measuredHeight = view.measuredHeight

        // Height is set to 0 before the view becomes VISIBLE, so the first frame does not flash
        // the view at full size.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // 如果渐变过程结束，则设置其高度为目标高度
                if (interpolatedTime == 1F) {
                    view.layoutParams.height = measuredHeight
                } else {  // 重新设置高度并且重绘内容
                    // For example, a measuredHeight of 400 at interpolatedTime 0.25 gives a height
                    // of 100 px.
                    view.layoutParams.height = (measuredHeight * interpolatedTime).toInt()
                }

                // 重绘当前View
                view.requestLayout()
            }
        }

        // 开始动画
        animation.duration = 300
        animation.interpolator = FastOutLinearInInterpolator()
        view.startAnimation(animation)
    }

    /**
     * 收起动画
     */
    fun collapse(view: View, block: (() -> Unit)? = null) {
        // This comes from the last measure pass, so the view must already have been laid out
        // before collapse is called.
        val measuredHeight = view.measuredHeight

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The last frame sets GONE instead of a height of 0, so layoutParams.height keeps
                // the last partial value set before it.
                if (interpolatedTime == 1F) {
                    view.visibility = View.GONE
                } else {
                    view.layoutParams.height =
                        measuredHeight - (measuredHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

        }

        animation.duration = 300
        animation.interpolator = FastOutLinearInInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
            }

            override fun onAnimationEnd(anim: Animation?) {
                // The callback runs after the final frame, when the view is already GONE.
                block?.invoke()
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }

        })

        view.startAnimation(animation)
    }

}
