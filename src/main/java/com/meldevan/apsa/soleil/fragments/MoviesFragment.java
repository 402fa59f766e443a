/*
 * Lists movies from the local MovieDAO under a title header, newest remote_id first. onCreateView
 * shows the stored rows at once and starts a download whose completion reloads the list from the
 * store. Tapping a row other than the header opens that movie through NavigationUtil.
 */
package com.meldevan.apsa.soleil.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.cyrifen.responses.SyncResponse;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.adapters.MovieAdapter;
import com.meldevan.apsa.soleil.daos.MovieDAO;
import com.meldevan.apsa.soleil.models.Movie;
import com.meldevan.apsa.soleil.utils.NavigationUtil;
import com.meldevan.apsa.soleil.views.TitleView;

import java.util.List;

public class MoviesFragment extends Fragment {
	
	/** Store and manage app data */
	private MovieAdapter movieAdapter;
	private MovieDAO movieDAO;
	
	/** Views related vars */
	private ListView mListView;
	
	/** Constructor 
	 * 
	 */
	public MoviesFragment() {
		// Logged on each construction, and MenuFragment creates a new instance for every click.
		FlurryAgent.logEvent("Cines");
	}
	
	/**
	 * Create the view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_movies, container, false);
		
		// Create adapter
		movieAdapter = new MovieAdapter(getActivity());
		
		// Get local DataBase
		movieDAO = MovieDAO.getInstance(getActivity().getApplicationContext());
		
		// Set up list
		mListView = (ListView) rootView.findViewById(R.id.listView);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions. The header then takes position 0.
		mListView.addHeaderView(createTitleView());
		mListView.setAdapter(movieAdapter);
		mListView.setOnItemClickListener(itemClickListener);
		
		// Download movies
		movieDAO.download(new SyncResponse() {
			
			@Override
			public void onCompleted(Boolean response) {
				loadMovies();
			}
		});
		
		// Show content
		loadMovies();
		
		return(rootView);
	}
	
	/**
	 * Load movies in the container
	 */
	private void loadMovies() {
		// Reads every stored movie sorted by remote_id descending and hands the whole list to the
		// adapter; it runs both before and after the download.
		List<Movie> list = movieDAO.readAllWithOrder("remote_id", "DESC");
		movieAdapter.setList(list);
	}
	
	/** Click event handler; the header row is ignored
	 * 
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The header sits at position 0, so only positions from 1 up are movies. The id passed
			// on is the row id the list reports for that position.
			if(position != 0)
				NavigationUtil.navToMovie(getActivity(), id);
		}
	};
	
	/**
	 * Create TitleView for listView 
	 * 
	 * @return TitleView
	 */
	private TitleView createTitleView() {
		
		TitleView titleView = new TitleView( getActivity() );
		AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.abc_action_bar_default_height));
		titleView.setLayoutParams(lParams);
		titleView.setText(getResources().getString(R.string.movies_title));
		
		return titleView;
	}
}
