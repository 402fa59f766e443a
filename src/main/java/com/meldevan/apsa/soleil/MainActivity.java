package com.meldevan.apsa.soleil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.meldevan.apsa.soleil.fragments.PromosFragment;
import com.meldevan.apsa.soleil.views.NavigationBarView;

/**
 * Launcher: the navigation bar, the content area and the side menu, which the bar's menu button
 * shows and hides. It opens with Promos, the item MenuFragment marks selected.
 */
public class MainActivity extends FragmentActivity {
	private NavigationBarView navigationBar;
	private View menuFrame;
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constant.FLURRY_KEY);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		menuFrame = findViewById(R.id.menu_frame);
		initNavigationBar();
		
		if(savedInstanceState == null) {
			switchContent(new PromosFragment());
		}
	}
	
	private void initNavigationBar() {
		navigationBar = (NavigationBarView) findViewById(R.id.navigationBarView);
		/**
		 * Color de fondo y logo
		 */
		navigationBar.setBackgroundResource(R.color.navigationbar_background);
		navigationBar.setLogoResource(R.drawable.navbar_logo);
		navigationBar.setImageMenuButton(R.drawable.navbar_btn_menu);
		navigationBar.setOnClickMenuListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}
	
	public NavigationBarView getNavigationBar() {
		return navigationBar;
	}
	
	/**
	 * Shows the fragment in the content area and hides the menu. The bar's right button is hidden;
	 * the screens that use it turn it on again.
	 */
	public void switchContent(Fragment fragment) {
		navigationBar.showRightButton(false);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		menuFrame.setVisibility(View.GONE);
	}
}
