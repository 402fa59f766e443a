/*
 * Image button that plays a short fade on each click before handing the click to the caller's
 * listener. All three constructors build the same alpha animation from full opacity down to 0.8.
 * setOnClickListener wraps the given listener, so the animation starts on the clicked view first
 * and then the listener runs.
 */
package com.cyrifen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

public class MCImageButton extends ImageButton {
    /**
	 * Animacion para el evento clickeable
	 */
	private AlphaAnimation animationClick;
	
	public MCImageButton(Context context) {
		super(context);
		
		animationClick = new AlphaAnimation(1.0f, 0.8f);
	}
	
	public MCImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        animationClick = new AlphaAnimation(1.0f, 0.8f);
    }
	
	public MCImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        animationClick = new AlphaAnimation(1.0f, 0.8f);
    }
	
	@Override
	public void setOnClickListener(final OnClickListener listener) {
		// The caller's listener is wrapped and never registered directly, so every click goes
		// through the fade.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animationClick);
				listener.onClick(v);
			}
		});
	}
	
}
