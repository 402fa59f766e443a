// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Its view is a plain placeholder naming the first marker; no map is drawn. A tap on it is a tap
 * on that marker.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    public GoogleMap getMap() {
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(getActivity()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                setText(mMap.getMarkers().isEmpty() ? "Mapa" : "Mapa: " + mMap.getMarkers().get(0).getTitle());
            }
        };
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0xCF, 0xE8, 0xC8));
        placeholder.setTextColor(Color.rgb(0x1F, 0x3A, 0x5F));
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.tap();
            }
        });
        return placeholder;
    }
}
