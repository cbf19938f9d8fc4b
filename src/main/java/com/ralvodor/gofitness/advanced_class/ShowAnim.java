/*
 * An Animation that resizes a view by rewriting the height in its layout params on every frame.
 */
package com.ralvodor.gofitness.advanced_class;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// Animates the height of a view from fromHeight to toHeight (pixels).
public class ShowAnim extends Animation {
	private View view;
	private int fromHeight, toHeight;

	public ShowAnim(View view, int fromHeight, int toHeight) {
		this.view = view;
		this.fromHeight = fromHeight;
		this.toHeight = toHeight;
		setFillAfter(true);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend: going from 0 to 200 at interpolatedTime 0.25 gives 50 px, and
		// requestLayout applies it.
		view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// Tells the framework that this animation changes the view's bounds.
		return true;
	}
}
