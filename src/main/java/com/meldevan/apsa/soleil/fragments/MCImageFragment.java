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
	
	/** Argument that keeps the URL for a recreated fragment */
	private static final String ARG_URL = "url";
	
	/**
	 * Constructor the framework uses to recreate the fragment from saved state.
	 */
	public MCImageFragment() {
	}
	
	/**
	 * Constructor
	 * 
	 * @param context Context
	 * @param url Direccion de la imagen
	 */
	public MCImageFragment(Context context, String url) {
		mContext = context;
		mUrl = url;
		// The URL is kept in the arguments too, so a recreated fragment shows the same image.
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		setArguments(args);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A recreated fragment takes its activity and its URL from the arguments.
		if (mContext == null) {
			mContext = getActivity();
			mUrl = getArguments().getString(ARG_URL);
		}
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
