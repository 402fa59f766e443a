/*
 * Shows a list of News models as rows. setList swaps the backing list and refreshes the view, and
 * getView fills each row from getItem. It reuses a recycled row when one is given, sets an
 * uppercased title and the body text, and loads the news image URL with Ion, with a default
 * drawable as placeholder and on error.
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
import com.meldevan.apsa.soleil.models.News;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends BaseAdapter {

    /**
     * Empty until setList is called, so the view first sees zero rows; the list given later is
     * kept by reference.
     */
    private List<News> mItems = Collections.emptyList();
    private final Context mContext;

    public NewsAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public News getItem(int i) {
        return mItems.get(i);
    }

    /**
     * Row ids are the news item's own id rather than its position.
     */
    @Override
    public long getItemId(int i) {
        News obj = mItems.get(i);
        return obj.getId();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated only when the view has none to recycle.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_item, parent, false);
        }

        ImageView imageView = ViewHolder.get(convertView, R.id.imageView);
        TextView titleView = ViewHolder.get(convertView, R.id.titleView);
        TextView textView = ViewHolder.get(convertView, R.id.textView);

        //fetch row
        News obj = getItem(i);

        //set title uppercase
        titleView.setText(obj.getTitle().toUpperCase(Locale.getDefault()));
        textView.setText(obj.getText());

        //Load image
        Ion .with(imageView)
            .placeholder(R.drawable.novedades_imagen_default)
            .error(R.drawable.novedades_imagen_default)
            .load(obj.getImageUrl());

        return convertView;
    }

    /**
     * Runs on the calling thread; the swap and the refresh happen together here.
     */
    public void setList(List<News> list){
        this.mItems = list;
        this.notifyDataSetChanged();
    }

}
