/*
 * Shows promos from the local PromoDAO as a vertical stack of full-width images, newest remote_id
 * first. onCreateView renders the stored promos, then downloads and renders again on completion,
 * and each render clears the container first. Images load through Ion, with a default drawable as
 * placeholder and on error, and onDestroyView cancels pending Ion requests.
 */
package com.meldevan.apsa.soleil.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.koushikdutta.ion.Ion;
import com.cyrifen.responses.SyncResponse;
import com.cyrifen.views.ScaleImageView;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.daos.PromoDAO;
import com.meldevan.apsa.soleil.models.Promo;

import java.util.List;

public class PromosFragment extends Fragment {
	
	// Objeto para manipular persistencia de promos (beneficios)
	PromoDAO promoDAO;
	
	// Contenedor de vista principal
	private LinearLayout mContainer;
	
	/**
	 * Constructor 
	 */
	public PromosFragment() {
		FlurryAgent.logEvent("Beneficios");
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_promos, container, false);
		
		// Get local DataBase
		promoDAO = PromoDAO.getInstance(getActivity().getApplicationContext());
		
		// Inicializar el contenedor para mostrar promos
		mContainer = (LinearLayout) rootView.findViewById(R.id.containerPromos);
		
		// Descargo y actualizo la informacion
		promoDAO.download(new SyncResponse() {
			
			@Override
			public void onCompleted(Boolean response) {
				loadPromos();
			}
		});
		
		// Cargo informacion localmente
		loadPromos();
		
		return rootView;
	}
	
	/**
	 * Cargar promociones
	 */
	private void loadPromos() {
		// Vacio la lista
		mContainer.removeAllViews();
		
		// Cargo desde la base de datos local
		List<Promo> list = promoDAO.readAllWithOrder("remote_id", "DESC");
		
		// Rendering stops once the fragment is detached, which can happen when the download
		// completes after the screen was left.
		for(Promo promo : list) {
			
			if(getActivity() == null)
				break;
			
			ScaleImageView image = new ScaleImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, not dp.
			params.setMargins(10, 10, 10, 10);
			image.setLayoutParams(params);
			mContainer.addView(image);
			
			Ion.with(image)
			.placeholder(R.drawable.beneficios_imagen_default)
			.error(R.drawable.beneficios_imagen_default)
			.load(promo.getImage());
			
		}
		
	}
	
	@Override
	public void onDestroyView() {
		// cancelAll targets the default Ion instance, so every pending request on it stops, not
		// only this fragment's images.
		Ion.getDefault(getActivity()).cancelAll();
		
		super.onDestroyView();
	}
}
