/*
 * Shows schedule text from record 1 of the local InforDAO, first from what is stored and again
 * after a download completes. It also offers a button that places a call through PhoneUtil. The
 * text comes from getInfoThree of that record, and every view creation sends an analytics key
 * built from the shopping id.
 */
package com.meldevan.apsa.soleil.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.cyrifen.analytics.MCAnalytics;
import com.cyrifen.responses.SyncResponse;
import com.cyrifen.utils.PhoneUtil;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.daos.InforDAO;
import com.meldevan.apsa.soleil.models.Infor;

public class SchedulesFragment extends Fragment {
	
	private TextView infoTextView;
	
	private InforDAO inforDAO;
	
	/**
	 * Constructor
	 */
	public SchedulesFragment() {
		FlurryAgent.logEvent("Horarios");
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_schedules, container, false);
		
		infoTextView = (TextView) rootView.findViewById(R.id.textView1);
		
		inforDAO = InforDAO.getInstance(getActivity().getApplicationContext());
		
		// Trato de cargar los datos existentes
		try {
			// Only record id 1 is used. If it is missing, the TextView keeps its layout text, and
			// any exception here leaves the screen as it is.
			Infor info = inforDAO.read(1L);
			
			if(info != null)
				infoTextView.setText(info.getInfoThree());
		} catch (Exception e) {}
		
		// Sincroniso datos desde el servidor
		inforDAO.download(new SyncResponse() {
			
			@Override
			public void onCompleted(Boolean response) {
				// The same read as above, repeated so the text reflects the downloaded data.
				Infor info = inforDAO.read(1L);
				if(info != null)
					infoTextView.setText(info.getInfoThree());
			}
		});
		
		// Boton para llamar
		ImageButton callButton = (ImageButton) rootView.findViewById(R.id.callButton);
		callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhoneUtil.call(getActivity(), "00541100000000");
			}
		});
		
		MCAnalytics.analyticsByKey(getActivity().getApplicationContext(), "horarios_" + Constant.SHOPPING_ID);
		
		return rootView;
	}
}
