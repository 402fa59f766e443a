/*
 * Lists news from the local NewsDAO under a title header, newest remote_id first. onCreateView
 * shows stored rows immediately, then starts a download whose completion reads the store again and
 * resets the adapter list. Rows have no click handler.
 */
package com.meldevan.apsa.soleil.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.cyrifen.responses.SyncResponse;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.adapters.NewsAdapter;
import com.meldevan.apsa.soleil.daos.NewsDAO;
import com.meldevan.apsa.soleil.models.News;
import com.meldevan.apsa.soleil.views.TitleView;

import java.util.List;

public class NewsFragment extends Fragment {
	
	/** Almacenamiento local */
	NewsAdapter newsAdapter;
	NewsDAO newsDAO;
	
	/** Views related vars */
	private ListView mListView;

	/**
	 * Constructor
	 */
	public NewsFragment() {
		// Logged each time an instance is constructed.
		FlurryAgent.logEvent("Novedades");
	}

	/**
	 * Create the view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_news, container, false);

		// Create adapter
		newsAdapter = new NewsAdapter(getActivity());

		// Get local DataBase

		newsDAO = NewsDAO.getInstance(getActivity().getApplicationContext());

		// Set up list
		mListView = (ListView) rootView.findViewById(R.id.listView);
		// Added before setAdapter, which ListView requires on older platform versions. The header
		// takes position 0.
		mListView.addHeaderView(createTitleView());
		mListView.setAdapter(newsAdapter);
		
		// Descargando novedades
		newsDAO.download(new SyncResponse() {

			@Override
			public void onCompleted(Boolean response) {
				// Re-reads the whole store after the download finishes, so the list reflects the
				// synced data.
				loadNews();
			}
		});

		// Show content
		loadNews();

		return (rootView);
	}

	/**
	 * Load news in the container
	 */
	private void loadNews() {
		List<News> list = newsDAO.readAllWithOrder("remote_id", "DESC");
		newsAdapter.setList(list);
	}
	
	/**
	 * Create TitleView for listView 
	 * 
	 * @return TitleView
	 */
	private TitleView createTitleView() {
		TitleView titleView = new TitleView(getActivity());
		AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.abc_action_bar_default_height));
		titleView.setLayoutParams(lParams);
		titleView.setText(getResources().getString(R.string.news_title));
		return titleView;
	}
}
