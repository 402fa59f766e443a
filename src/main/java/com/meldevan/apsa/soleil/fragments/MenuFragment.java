/*
 * Side menu of six fixed entries that swaps the main content of MainActivity. onActivityCreated
 * fills MenuAdapter in a fixed order, and onListItemClick relies on that order: the row position
 * both picks the highlighted row and picks the fragment to show. The shopping, workplaces and
 * location fragments are created on first click and reused afterwards, while promos, movies and
 * schedules get a new instance on every click. MenuAdapter draws each row with the selected or
 * unselected icon and text color from its MenuItem.
 */
package com.meldevan.apsa.soleil.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldevan.apsa.soleil.MainActivity;
import com.meldevan.apsa.soleil.R;

public class MenuFragment extends ListFragment {
	
	/** Adapter */
	MenuAdapter adapter;
	
	/**
	 * Created lazily on first click and then reused, so their fields survive later menu clicks and
	 * their constructors run only once.
	 */
	LocationFragment locationFragment = null;
	ShoppingFragment shoppingFragment = null;
	WorkplaceFragment workplacesFragment = null;
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_list, null);

		return view;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.ListFragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The int-resource MenuItem constructors resolve their titles through getActivity(), so
		// items can only be built while the fragment is attached.
		adapter = new MenuAdapter(getActivity());
		adapter.add(new MenuItem(R.string.menu_shopping, R.drawable.menu_icon_shopping_off, R.drawable.menu_icon_shopping_on));
		adapter.add(new MenuItem(R.string.menu_workplaces, R.drawable.menu_icon_locales_off, R.drawable.menu_icon_locales_on));
		// Promos is the only entry created selected, so it is highlighted before any click. The
		// add order defines the positions 0 to 5 that onListItemClick switches on.
		adapter.add(new MenuItem(R.string.menu_promos, R.drawable.menu_icon_beneficios_off, R.drawable.menu_icon_beneficios_on, true));
		adapter.add(new MenuItem(R.string.menu_movies, R.drawable.menu_icon_cine_off, R.drawable.menu_icon_cine_on));
		adapter.add(new MenuItem(R.string.menu_location, R.drawable.menu_icon_comollegar_off, R.drawable.menu_icon_comollegar_on));
		adapter.add(new MenuItem(R.string.menu_schedules, R.drawable.menu_icon_horarios_off, R.drawable.menu_icon_horarios_on));
		
		setListAdapter(adapter);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.ListFragment#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Highlights the clicked row before switching. The cases below must match the add order in
		// onActivityCreated.
		adapter.setSelectionPosition(position);
		switch (position) {
		case 0:
			
			if(shoppingFragment == null) {
				shoppingFragment = new ShoppingFragment();
			}
			switchFragment(shoppingFragment);
			break;
		case 1:
			
			if(workplacesFragment == null) {
				workplacesFragment = new WorkplaceFragment();
			}
			switchFragment(workplacesFragment);
			break;
		case 2:
			// A new instance per click, so its constructor, and the analytics event it logs, runs
			// again each time.
			switchFragment(new PromosFragment());
			break;
		case 3:
			switchFragment(new MoviesFragment());
			break;
		case 4:
			
			if(locationFragment == null) {
				locationFragment = new LocationFragment();
			}
			switchFragment(locationFragment);
			break;
		case 5:
			switchFragment(new SchedulesFragment());
			break;
		}
		
		super.onListItemClick(l, v, position, id);
	}
	
	/**
	 * Call for change Fragment in container
	 * 
	 * @param fragment Fragment to show.
	 */
	private void switchFragment(Fragment fragment) {
		// Does nothing while detached or when the host is not MainActivity.
		if (getActivity() == null) {
			return;
		}

		if(getActivity() instanceof MainActivity) {
			MainActivity main = (MainActivity) getActivity();
			
			main.switchContent(fragment);
		}
	}

	/**
	 * MenuItem
	 * 
	 * Clase que almacena la informacion de la lista de opciones de la app.
	 */
	private class MenuItem {
		
		/** Titulo a mostrar del elemento en la lista */
		public String tag;
		
		/** Icono a mostrar del elemento en la lista */
		public int iconRes;
		
		/** Icono para el elemento seleccionado en la lista */
		public int iconResSelected;
		
		/** Esta seleccionado? */
		public boolean isSelected;

		/**
		 * Constructor
		 * @param tag 
		 * @param iconRes
		 * @param iconResSelected
		 */
		public MenuItem(String tag, int iconRes, int iconResSelected) {
			this.tag = tag;
			this.iconRes = iconRes;
			this.iconResSelected = iconResSelected;
			isSelected = false;
		}
		
		/**
		 * Constructor
		 * @param tagR
		 * @param iconRes
		 * @param iconResSelected
		 */
		public MenuItem(int tagR, int iconRes, int iconResSelected) {
			// The title is resolved once, at construction, through the attached activity.
			this.tag = getActivity().getResources().getString(tagR);
			this.iconRes = iconRes;
			this.iconResSelected = iconResSelected;
			isSelected = false;
		}
		
		/**
		 * Constructor
		 * @param tag 
		 * @param iconRes
		 * @param iconResSelected
		 * @param isSelected
		 */
		public MenuItem(String tag, int iconRes, int iconResSelected, boolean isSelected) {
			this.tag = tag;
			this.iconRes = iconRes;
			this.iconResSelected = iconResSelected;
			this.isSelected = isSelected;
		}
		
		/**
		 * Constructor
		 * 
		 * @param tagR
		 * @param iconRes
		 * @param iconResSelected
		 * @param isSelected
		 */
		public MenuItem(int tagR, int iconRes, int iconResSelected, boolean isSelected) {
			this.tag = getActivity().getResources().getString(tagR);
			this.iconRes = iconRes;
			this.iconResSelected = iconResSelected;
			this.isSelected = isSelected;
		}
	}

	/**
	 * MenuAdapter
	 * 
	 * Clase que hereda de ArrayAdapter para mostrar el menu.
	 */
	public class MenuAdapter extends ArrayAdapter<MenuItem> {

		/**
		 * Constructor
		 * 
		 * @param context Context
		 */
		public MenuAdapter(Context context) {
			super(context, 0);
		}

		/* (non-Javadoc)
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both branches below set color and icon; otherwise a reused row
			// would keep the previous row's look.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_row, null);
			}
				
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			
			title.setText(getItem(position).tag);
			
			// The font is loaded from assets on each getView call.
			Typeface typefaceGothic = Typeface.createFromAsset( getActivity().getAssets(), "fonts/gothicb.ttf");
			title.setTypeface(typefaceGothic);
			
			if (getItem(position).isSelected) {
				
				title.setTextColor(MenuFragment.this.getResources().getColor(R.color.menu_text_selected));
				icon.setImageResource(getItem(position).iconResSelected);
				
			} else {
				
				title.setTextColor(MenuFragment.this.getResources().getColor(R.color.menu_text));
				icon.setImageResource(getItem(position).iconRes);
				
			}
			
			return convertView;
		}
		
		/**
		 * Clears every flag and then sets one, so exactly one row is selected afterwards, and
		 * notifyDataSetChanged makes the list redraw. A position outside 0 to getCount()-1 makes
		 * getItem throw.
		 */
		public void setSelectionPosition(int selectedPosition) {
			for (int i = 0; i < this.getCount(); i++) {
				this.getItem(i).isSelected = false;
			}
			this.getItem(selectedPosition).isSelected = true;
			this.notifyDataSetChanged();
		}
		
	}
}
