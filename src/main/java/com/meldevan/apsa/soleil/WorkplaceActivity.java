/*
 * Screen that shows one workplace record, looked up by the id in the launching intent. onCreate
 * sets the layout, styles the navigation bar, creates the gallery adapter and binds the views, and
 * the pager takes the adapter during binding. After that it loads the record and its images
 * through the DAOs and fills the views. The adapter must exist before initViews hands it to the
 * pager, and the views must be bound before initWorkplace writes to them. onStart and onStop open
 * and close an analytics session for each visible period.
 */
package com.meldevan.apsa.soleil;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.koushikdutta.ion.Ion;
import com.cyrifen.pager.MCCirclePageIndicator;
import com.cyrifen.utils.PhoneUtil;
import com.cyrifen.views.MCImageButton;
import com.meldevan.apsa.soleil.adapters.MCGalleryFragmentPagerAdapter;
import com.meldevan.apsa.soleil.daos.WorkplaceDAO;
import com.meldevan.apsa.soleil.daos.WorkplaceImageDAO;
import com.meldevan.apsa.soleil.models.Workplace;
import com.meldevan.apsa.soleil.models.WorkplaceImage;
import com.meldevan.apsa.soleil.views.NavigationBarView;

import java.util.List;

public class WorkplaceActivity extends FragmentActivity {
	private NavigationBarView navigationBar;
	private ImageView logoImage;
	private MCImageButton callButton;
	private TextView titleText;
	private TextView addressText;
	private TextView linkText;
	private TextView facebookText;
	private TextView twitterText;
	private ViewPager mPager;
	private MCGalleryFragmentPagerAdapter mAdapter;
	private MCCirclePageIndicator mIndicator;
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constant.FLURRY_KEY);
		// Runs on every start, so coming back to the screen logs the event again.
		FlurryAgent.logEvent("LocalInterno");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the session opened in onStart.
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_workplace);
		
		initNavigationBar();
		initAdapters();
		initViews();
		// A missing extra reads as 0, and initWorkplace treats 0 as no record.
		initWorkplace(getIntent().getLongExtra(Constant.EXTRA_ID, 0));
	}
	
	private void initAdapters() {
		mAdapter = new MCGalleryFragmentPagerAdapter(this, getSupportFragmentManager());
	}
	
	private void initWorkplace(long id) {
		// 0 is the intent default, so it means no id was sent; the screen shows a message and
		// closes before any view is filled.
		if(id == 0) {
			Toast.makeText(WorkplaceActivity.this, "No existe el local", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		WorkplaceDAO dao = WorkplaceDAO.getInstance(this);
		
		final Workplace workplace = dao.read(id);
		
		// An id with no stored row also closes the screen before any view is touched.
		if(workplace == null) {
			Toast.makeText(WorkplaceActivity.this, "No existe el local", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		WorkplaceImageDAO wiDAO = WorkplaceImageDAO.getInstance(this);
		
		// Images are matched on the workplace_id column, with the id passed as text. Each image
		// value is appended to the gallery in the order the query returns them, and an empty list
		// leaves the gallery empty.
		List<WorkplaceImage> images = wiDAO.readAllWhere("workplace_id", String.valueOf(workplace.getId()));
		
		for(WorkplaceImage workplaceImage : images) {
			mAdapter.add(workplaceImage.getImage());
		}
		
		titleText.setText(workplace.getTitle());
		addressText.setText(workplace.getAddress());
		linkText.setText(workplace.getLink());
		facebookText.setText(workplace.getFacebook());
		twitterText.setText(workplace.getTwitter());
		
		// workplace is final so this handler can capture it, and the telephone is read only when
		// the button is tapped. MCImageButton plays its fade before this handler runs.
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtil.call(WorkplaceActivity.this, workplace.getTelephone());
			}
		});
		
		// Ion shows the default logo while the image loads, and again if the load fails.
		Ion.with(logoImage).placeholder(R.drawable.locales_logo_default).error(R.drawable.locales_logo_default).load(workplace.getImageLogoUrl());
	}
	
	private void initNavigationBar() {
		navigationBar = (NavigationBarView) findViewById(R.id.navigationBarView);
		/**
		 * Color de fondo y logo
		 */
		navigationBar.setBackgroundResource(R.color.navigationbar_background);
		navigationBar.setLogoResource(R.drawable.navbar_logo);
	}
	
	private void initViews() {
		/**
		 * Views
		 */
		logoImage = (ImageView) findViewById(R.id.logoImage);
		callButton = (MCImageButton) findViewById(R.id.callButton);
		titleText = (TextView) findViewById(R.id.titleText);
		addressText = (TextView) findViewById(R.id.addressText);
		linkText = (TextView) findViewById(R.id.urlText);
		facebookText = (TextView) findViewById(R.id.facebookText);
		twitterText = (TextView) findViewById(R.id.twitterText);
		
		mPager = (ViewPager) findViewById(R.id.pager);
		// mAdapter must already exist from initAdapters, because the pager is given it here.
		mPager.setAdapter(mAdapter);
		
		/**
		 * Indicador
		 */
		mIndicator = (MCCirclePageIndicator)findViewById(R.id.indicator);
	    // The indicator is attached after the pager has its adapter.
	    mIndicator.setViewPager(mPager);
	}
}
