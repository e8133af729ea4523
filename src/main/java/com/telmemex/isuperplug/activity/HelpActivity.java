/*
 * Help carousel: four images sit in a ViewFlipper and are paged with horizontal flings, with four
 * dot images marking the page. Every touch goes to a GestureDetector, which calls onFling, and
 * after each page change highlightDot reads the flipper's displayed index. The dots list must stay
 * in the same order and count as images for the index to line up.
 */
package com.telmemex.isuperplug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.telmemex.isuperplug.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends Activity implements GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	private ViewFlipper flipper;
	private int[] images = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
		R.drawable.bg4 };
	private ImageView dot1,dot2,dot3,dot4;
	private List dots = new ArrayList();
	/**
	 * The disabled dot marks the current page; every other dot is enabled. position is the
	 * flipper's child index, so it must be below dots.size().
	 */
	private void highlightDot(int position){
		for(int i=0;i<dots.size();i++){
			if(i==position){
				((ImageView)dots.get(i)).setEnabled(false);
			}else {
				((ImageView)dots.get(i)).setEnabled(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		dot1 = (ImageView)findViewById(R.id.iv_1);
		dot2 = (ImageView)findViewById(R.id.iv_2);
		dot3 = (ImageView)findViewById(R.id.iv_3);
		dot4 = (ImageView)findViewById(R.id.iv_4);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);
		// This activity is the gesture listener, so the detector calls back into onFling and the
		// other methods below.
		gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);

		for (int i = 0; i < images.length; i++) {
			// initialize an imageView, and add it to the viewflipper
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(images[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			flipper.addView(imageView, new ViewGroup.LayoutParams
					(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));

		}
		((ImageView)dots.get(0)).setEnabled(false);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling with start x minus end x above 120 pixels is a leftward swipe and moves forward;
		// for example, 400 to 250 gives 150. Below -120 moves back, and anything within ±120
		// changes nothing.
		if (e1.getX() - e2.getX() > 120) {
			// right to left screen change
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			// ViewFlipper.showNext wraps around, so this check stops on the last page instead of
			// jumping to the first.
			if (flipper.getChildAt(images.length - 1) != flipper
					.getCurrentView()) {
				flipper.showNext();
				highlightDot(flipper.getDisplayedChild());
			}
		} else if (e1.getX() - e2.getX() < -120) {
			// left to right screen change
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			// Likewise, this stops on the first page rather than wrapping to the last.
			if (flipper.getChildAt(0) != flipper.getCurrentView()) {
				flipper.showPrevious();
				highlightDot(flipper.getDisplayedChild());
			}
		}

		// The fling is reported as consumed even when no page changed.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// pass every touch event to the gesture detector
		return gestureDetector.onTouchEvent(event);
	}

}
