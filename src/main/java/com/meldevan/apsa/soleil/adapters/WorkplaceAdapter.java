/*
 * Fills a grid of Workplace logos. setList posts the list swap and the refresh to the main looper,
 * so it can be called from any thread. getView then builds each cell from getItem. Each cell
 * resets its image view to a white background and the default logo, then has Ion load the
 * workplace's logo URL, with the same default shown while loading and on error.
 */
package com.meldevan.apsa.soleil.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.models.Workplace;

import java.util.Collections;
import java.util.List;

public class WorkplaceAdapter extends BaseAdapter {

    /**
     * Empty until the posted setList runnable runs, so getCount returns 0 before that.
     */
    private List<Workplace> mItems = Collections.emptyList();
    private final Context mContext;

    public WorkplaceAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Workplace getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        Workplace obj = mItems.get(i);
        return obj.getId();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is no recycled cell to reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.workplace_grid_item, parent, false);
        }

        ImageView imageView = ViewHolder.get(convertView, R.id.imageView);
        // A recycled cell may still show the previous workplace's logo, so it is reset before the
        // new load starts.
        imageView.setBackgroundResource(R.color.white);
        imageView.setImageResource(R.drawable.locales_logo_default);
        //Obtengo el elemento
        Workplace obj = getItem(i);

        Ion .with(imageView)
            .placeholder(R.drawable.locales_logo_default)
            .error(R.drawable.locales_logo_default)
            .load(obj.getImageLogoUrl());

        return convertView;
    }

    public void setList(final List<Workplace> list){
        // The list and its notifyDataSetChanged must change together on the UI thread; posting
        // both to the main looper lets setList be called from any thread.
        Handler mainHandler = new Handler(mContext.getMainLooper());
        Runnable myRunnable = new Runnable() {

            @Override
            public void run() {
                // The list is assigned inside the runnable, so getCount keeps returning the old
                // size until the post runs.
                WorkplaceAdapter.this.mItems = list;
                WorkplaceAdapter.this.notifyDataSetChanged();
            }
        };
        mainHandler.post(myRunnable);
    }

}
