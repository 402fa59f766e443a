/*
 * Fills the mall screen: the stored information record is shown at once and again after InforDAO's
 * download completes, the parking count comes from ParkingDAO's web call, and the navigation bar's
 * right button is set to switch the content to the news.
 */
package com.meldevan.apsa.soleil.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyrifen.responses.SyncResponse;
import com.cyrifen.responses.WebserviceResponse;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.MainActivity;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.daos.InforDAO;
import com.meldevan.apsa.soleil.daos.ParkingDAO;
import com.meldevan.apsa.soleil.models.Infor;
import com.meldevan.apsa.soleil.views.TitleView;

/**
 * The mall's information (record 1, refreshed after a download), its free parking places and,
 * behind the bar's right button, the news.
 */
public class ShoppingFragment extends Fragment {
	
	private TextView infoTextView;
	
	private InforDAO inforDAO;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_shopping, container, false);
		
		((TitleView) rootView.findViewById(R.id.titleView)).setText(Constant.SHOPPING_NAME);
		infoTextView = (TextView) rootView.findViewById(R.id.infoText);
		final TextView parkingTextView = (TextView) rootView.findViewById(R.id.parkingText);
		
		inforDAO = InforDAO.getInstance(getActivity().getApplicationContext());
		
		loadInfo();
		// The callback reloads from storage whatever the download outcome, so earlier stored text
		// stays if nothing new arrives.
		inforDAO.download(new SyncResponse() {
			
			@Override
			public void onCompleted(Boolean response) {
				loadInfo();
			}
		});
		
		ParkingDAO.getInstance(getActivity()).getParkingAvailable(new WebserviceResponse() {
			
			@Override
			public void onCompleted(Boolean success, JsonObject response) {
				// A failed call leaves the parking text as the layout has it; on success the
				// response's available count is written into the sentence.
				if(success)
					parkingTextView.setText("Estacionamiento: " + response.get("available").getAsInt() + " lugares libres");
			}
		});
		
		configureNavigationBar();
		
		return rootView;
	}
	
	private void loadInfo() {
		// Record 1 may be absent before the first download; then the text view keeps its layout
		// text.
		Infor info = inforDAO.read(1L);
		if(info != null)
			infoTextView.setText(info.getInfo());
	}
	
	/**
	 * The bar's right button opens the news.
	 */
	private void configureNavigationBar() {
		// The bar belongs to MainActivity, so in any other host the right button is left
		// untouched.
		if(getActivity() instanceof MainActivity) {
			MainActivity main = (MainActivity) getActivity();
			main.getNavigationBar().showRightButton(true);
			main.getNavigationBar().setImageRightButton(R.drawable.navbar_btn_novedades);
			main.getNavigationBar().setOnClickRightListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((MainActivity) getActivity()).switchContent(new NewsFragment());
				}
			});
		}
	}
}
