/*
 * Screen showing the details of one movie, looked up by the id in the launching intent. onCreate
 * styles the navigation bar and binds every view. initMovie then reads the record through MovieDAO
 * and fills the views. If the id is missing or has no stored row, it shows a short message and
 * closes the screen instead. An analytics session opens in onStart and closes in onStop.
 */
package com.meldevan.apsa.soleil.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.koushikdutta.ion.Ion;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.daos.MovieDAO;
import com.meldevan.apsa.soleil.models.Movie;
import com.meldevan.apsa.soleil.views.NavigationBarView;

public class MovieActivity extends Activity {
	private NavigationBarView navigationBar;
	private ImageView imageView;
	private TextView titleView;
	private TextView infoView;
	private TextView soundView;
	private TextView schedulesView;
	private TextView descriptionView;
	private TextView genreView;
	private TextView durationView;
	private TextView classificationView;
	private TextView actorsView;
	private TextView directorView;

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constant.FLURRY_KEY);
		// Logged on each start, so every return to the screen counts again.
		FlurryAgent.logEvent("Pelicula");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_movie);
		
		initNavigationBar();
		initViews();		
		// initViews must run first, because initMovie writes into the bound views.
		initMovie(getIntent().getLongExtra(Constant.EXTRA_ID, 0));
	}
	
	private void initMovie(long id) {
		// 0 is the intent default, meaning no id was sent; the activity finishes without filling
		// any view.
		if(id == 0) {
			Toast.makeText(MovieActivity.this, "No existe el local", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		MovieDAO dao = MovieDAO.getInstance(this);
		
		Movie item = dao.read(id);
		
		// A nonzero id with no stored row also ends the activity before the views are filled.
		if(item == null) {
			Toast.makeText(MovieActivity.this, "No existe el local", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		/**
		 * Datos principales
		 */
		titleView.setText(item.getTitle());
		// infoView and genreView both show the genre, one as plain text and one after a bold
		// label.
		infoView.setText(item.getGenre());
		
		soundView.setText(item.getSound());
		descriptionView.setText(item.getDescription());
		schedulesView.setText(item.getSchedules());	
		
		// Each detail line is built as HTML so the label shows in bold before the value. With a
		// duration of 120, the line reads "Duracion: 120" with the label in bold. The value is
		// joined by string concatenation, so a null field shows as the word null.
		genreView.setText(Html.fromHtml("<strong style=\"color: black;\">Genero:</strong> "+item.getGenre()));
		durationView.setText(Html.fromHtml("<strong style=\"color: black;\">Duracion:</strong> "+item.getDuration()));
		classificationView.setText(Html.fromHtml("<strong style=\"color: black;\">Clasificacion:</strong> "+item.getClassification()));
		actorsView.setText(Html.fromHtml("<strong style=\"color: black;\">Actores:</strong> "+item.getActors()));
		directorView.setText(Html.fromHtml("<strong style=\"color: black;\">Director:</strong> "+item.getDirector()));
		
		/**
		 * Cargar imagen
		 */
		Ion.with(imageView).placeholder(R.drawable.cine_peli_imagen_default).error(R.drawable.cine_peli_imagen_default).load(item.getImage());
	}
	
	private void initNavigationBar() {
		navigationBar = (NavigationBarView) findViewById(R.id.navigationBarView);
		/**
		 * Color de fondo y logo
		 */
		navigationBar.setBackgroundResource(R.color.navigationbar_background);
		// This screen uses the logo drawable, while the workplace screen uses navbar_logo.
		navigationBar.setLogoResource(R.drawable.logo);
	}
	
	private void initViews() {
		/**
		 * Views
		 */
		imageView = (ImageView) findViewById(R.id.imageView);
		titleView = (TextView) findViewById(R.id.titleText);
		infoView = (TextView) findViewById(R.id.infoText);
		
		soundView = (TextView) findViewById(R.id.soundText);
		schedulesView = (TextView) findViewById(R.id.schedulesText);
		
		descriptionView = (TextView) findViewById(R.id.descriptionText);
		
		genreView = (TextView) findViewById(R.id.genreText);
		durationView = (TextView) findViewById(R.id.durationText);
		classificationView = (TextView) findViewById(R.id.classificationText);
		actorsView = (TextView) findViewById(R.id.actorsText);
		// All lookups assume these ids exist in activity_movie; a missing one returns null, and
		// the later setText on it would fail.
		directorView = (TextView) findViewById(R.id.directorText);
	}
}
