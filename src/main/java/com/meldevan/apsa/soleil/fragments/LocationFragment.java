/*
 * Shows how to reach the configured shopping location: a map with a marker at the
 * Constant.SHOPPING_* coordinates, and a scrolling list of bus lines under a heading. onCreateView
 * rebuilds the direction rows, installs a navigation-bar button on MainActivity that toggles the
 * list over the map, and configures the map fragment found by R.id.map. Tapping the marker hands a
 * geo URI to whatever app handles ACTION_VIEW. The map fragment lives in the activity's fragment
 * manager, so onDestroy removes it there.
 */
package com.meldevan.apsa.soleil.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyrifen.analytics.MCAnalytics;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.MainActivity;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocationFragment extends Fragment {
	
	/** Map related variables */
	private GoogleMap mMap = null;
	
	/** Views related vars */
	private View rootView = null;
	private ScrollView scrollView = null;
	private LinearLayout containerInd;
	
	/**
	 * True while the list is hidden and the map shows, and flipped by the navigation-bar button.
	 * It belongs to the fragment, not the view, so it keeps its value when the same instance
	 * builds its view again.
	 */
	private boolean isMapVisible = true;
	
	/** Constructor 
	 * 
	 */
	public LocationFragment() {
		// Runs once per instance. MenuFragment keeps a single LocationFragment, so this logs on
		// first creation, not on every display.
		FlurryAgent.logEvent("ComoLlegar");
	}
	
	/**
	 * Does not save any UI state
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	
	/**
	 * Create the view.
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// MenuFragment reuses this instance, so a view from an earlier onCreateView may still be
		// attached to its old parent. It is detached before a new one is built.
		if (rootView != null) {
			final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        
        try {
        	
        	rootView = inflater.inflate(R.layout.fragment_location, null);
			
		} catch (Exception e) { }
		
		// Init container for directions
		initViews();
		
		// Load directions
		loadIndicaciones();
		
		// Update navbar
		configureNavigationBar();
		
		// Update map
		setUpMapIfNeeded();
		
		// Sent on every view creation, keyed by the configured shopping id.
		MCAnalytics.analyticsByKey(getActivity().getApplicationContext(), "como_llegar_" + Constant.SHOPPING_ID);
		
		return rootView;
	}
	
	/**
	 * Initialize views
	 */
	private void initViews() {
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		containerInd = (LinearLayout) rootView.findViewById(R.id.containerInd);
		// Clearing first keeps the rows added by loadIndicaciones from stacking on rows already in
		// the container.
		containerInd.removeAllViews();
	}
	
	/**
	 * Load indicaciones for directions
	 */
	private void loadIndicaciones() {
		// Each key becomes a heading and each list entry a line beneath it. A HashMap gives no key
		// order, so with several headings their order on screen is not defined.
		Map<String, ArrayList<String>> info = new HashMap<String, ArrayList<String>>();
		
		// Bus lines
		ArrayList<String> colectivos = new ArrayList<String>();
		colectivos.add("15 / 21 / 87 / 127 / 194 / 203de");
		colectivos.add("204A / 228 / 314ab / 333 / 365a / 371d");
		colectivos.add("407 / 437 ");
		info.put("Colectivos", colectivos);
		
		// Create views
		for (String key : info.keySet()) {
			
			TitleView titleView = new TitleView(getActivity());
			titleView.setSeparatorTop(true);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.abc_action_bar_default_height));
			titleView.setLayoutParams(lParams);
			titleView.setText(key);
			containerInd.addView(titleView);
			
			for(String ciudad : info.get(key)) {
				TextView textView = new TextView(getActivity());
				LinearLayout.LayoutParams lParamst = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
				lParamst.setMargins( 
						(int)getResources().getDimension(R.dimen.activity_horizontal_margin),
						(int)getResources().getDimension(R.dimen.activity_horizontal_margin),
						(int)getResources().getDimension(R.dimen.activity_horizontal_margin),
						0
					);
				textView.setLayoutParams(lParamst);
				textView.setText(ciudad);
				// getDimension returns pixels and setTextSize takes scaled pixels, so dividing by
				// density converts back. For example, 32 px at density 2 gives 16, and the int
				// cast drops any fraction.
				textView.setTextSize((int)(getResources().getDimension(R.dimen.size_text) / getResources().getDisplayMetrics().density));
				containerInd.addView(textView);
			}
			
		}
	}
	
	/**
	 * Configura NavigationBar
	 */
	private void configureNavigationBar() {
		// The button is only installed when the host is MainActivity; otherwise the navigation bar
		// is left as it is.
		if(getActivity() != null) {
			MainActivity main = null;
			
			if(getActivity() instanceof MainActivity) {
				main = (MainActivity) getActivity();
			}
			
			if(main != null) {
				main.getNavigationBar().showRightButton(true);
				main.getNavigationBar().setImageRightButton(R.drawable.navbar_btn_transportes);
				main.getNavigationBar().setOnClickRightListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MainActivity main = (MainActivity) getActivity();
						
						// The icon shows the view a tap will switch to: the map icon while the
						// list is shown, and the transport icon while the map is shown.
						if(isMapVisible) {
							isMapVisible = false;
							
							scrollView.setVisibility(View.VISIBLE);
							main.getNavigationBar().setImageRightButton(R.drawable.navbar_btn_mapa);
							FlurryAgent.logEvent("TransportePublico");
						} else {
							isMapVisible = true;
							
							scrollView.setVisibility(View.GONE);
							main.getNavigationBar().setImageRightButton(R.drawable.navbar_btn_transportes);
						}
					}
				});
			}
		}
	}
	
	/**
	 * setUpMapIfNeeded
	 */
	private void setUpMapIfNeeded() {
		// Only set up the map when it is available.
		mMap = ((SupportMapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		// getMap may return null, and then the camera, marker and click handler are not set up.
		if (mMap != null) {
			setUpMap();
		}
	}
	
	/**
	 * Set up map.
	 */
	private void setUpMap() {
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); // Map type.
		
		// Jumps straight to zoom 19, then animates out to 17. The zoom is repeated in the geo URI
		// below and must be kept in sync.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.SHOPPING_LATITUDE, Constant.SHOPPING_LONGITUDE), 19));
		mMap.addMarker(new MarkerOptions().position(new LatLng(Constant.SHOPPING_LATITUDE, Constant.SHOPPING_LONGITUDE)).title(Constant.SHOPPING_NAME));
		mMap.animateCamera(CameraUpdateFactory.zoomTo(17));
		
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			
			/*
			 * (non-Javadoc)
			 * @see com.google.android.gms.maps.GoogleMap.OnMarkerClickListener#onMarkerClick(com.google.android.gms.maps.model.Marker)
			 */
			@Override
			public boolean onMarkerClick(Marker marker) {
				
				// Locale.ENGLISH keeps the decimal separator a dot. In a locale such as Spanish,
				// %f would write commas, which clash with the comma between latitude and
				// longitude.
				String uri = String.format(Locale.ENGLISH, "geo:%f,%f?z=%d&q=%f,%f (%s)", Constant.SHOPPING_LATITUDE, Constant.SHOPPING_LONGITUDE, 17, Constant.SHOPPING_LATITUDE, Constant.SHOPPING_LONGITUDE, Constant.SHOPPING_NAME);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				getActivity().startActivity(intent);
				// Returning false lets the map also run its default marker behavior, centering on
				// the marker and opening its info window.
				return false;
			}
		});
	}
	
    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy(){
    	
    	Fragment f = getFragmentManager().findFragmentById(R.id.map);
    	
    	// The map fragment is removed only while it is resumed; otherwise it stays in the fragment
    	// manager.
    	if(f.isResumed()){
    		getFragmentManager().beginTransaction().remove(f).commit();
    	}

        super.onDestroy();
    }

}
