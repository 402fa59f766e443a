/*
 * Shows a list of Movie models as rows. setList swaps the backing list and tells the view to
 * refresh, and the view then asks getCount, getItem and getView for each visible row. getView
 * reuses a recycled row when one is given and fills in the title, the genre and sound line and the
 * schedules. The poster URL goes to Ion, which shows a default drawable while loading and on
 * error.
 */
package com.meldevan.apsa.soleil.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.models.Movie;

import java.util.Collections;
import java.util.List;

public class MovieAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before the first setList; setList then keeps the given
     * list by reference.
     */
    private List<Movie> mItems = Collections.emptyList();
    private final Context mContext;

    public MovieAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Movie getItem(int i) {
        return mItems.get(i);
    }

    /**
     * Row ids come from the movie's own id, not its position.
     */
    @Override
    public long getItemId(int i) {
        Movie obj = mItems.get(i);
        return obj.getId();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled row is given; attachToRoot false leaves adding
        // it to parent to the list view.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.movie_item, parent, false);
        }

        ImageView imageView = ViewHolder.get(convertView, R.id.imageView);
        TextView titleText = ViewHolder.get(convertView, R.id.titleText);
        TextView infoText = ViewHolder.get(convertView, R.id.infoText);
        TextView schedulesText = ViewHolder.get(convertView, R.id.schedulesText);

        Movie obj = getItem(i);
        titleText.setText(obj.getTitle());
        // Genre and sound are joined by a dash, e.g. "Drama" and "Dolby" give "Drama - Dolby".
        infoText.setText(obj.getGenre()+" - "+obj.getSound());
        schedulesText.setText(obj.getSchedules());

        Ion.with(imageView)
                .placeholder(R.drawable.cine_peli_imagen_default)
                .error(R.drawable.cine_peli_imagen_default)
                .load(obj.getImage());

        return convertView;
    }

    /**
     * Assigns and notifies on the calling thread, unlike WorkplaceAdapter, which posts both steps
     * to the main looper.
     */
    public void setList(List<Movie> list){
        this.mItems = list;
        this.notifyDataSetChanged();
    }

}
