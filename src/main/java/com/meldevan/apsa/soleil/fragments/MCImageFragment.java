package com.meldevan.apsa.soleil.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.ion.Ion;
import com.meldevan.apsa.soleil.R;

/**
 * MCImageFragment
 * 
 * Litle image viewer.
 */
@SuppressLint("ValidFragment")
public class MCImageFragment extends Fragment {
	
	/** Context */
	private Context mContext;
	
	/** ImageURL */
	private String mUrl = "";
	
	/**
	 * Constructor
	 * 
	 * @param context Context
	 * @param url Direccion de la imagen
	 */
	public MCImageFragment(Context context, String url) {
		// There is no no-argument constructor, so this fragment must be created in code with both
		// values. The framework cannot recreate it from saved state.
		mContext = context;
		mUrl = url;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Creo contenedor
		ImageView imageView = new ImageView(mContext);
		// CENTER_CROP keeps the aspect ratio, fills the parent and crops the overflow.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
		);
		imageView.setLayoutParams(lParams);
		
		// Ion loads off the main thread. The same default drawable shows while loading and if the
		// load fails.
		try {
			// load URL in a background thread
			Ion.with(imageView)
			.placeholder(R.drawable.locales_imagen_default)
			.error(R.drawable.locales_imagen_default)
			.load(mUrl);
		} catch (Exception e) {}
		
		return imageView;
	}
}
