package com.meldevan.apsa.soleil.adapters;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a row's child once and keeps it in the row's tag, so recycled rows skip findViewById.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> children = (SparseArray<View>) view.getTag();
        if (children == null) {
            children = new SparseArray<View>();
            view.setTag(children);
        }

        View child = children.get(id);
        if (child == null) {
            child = view.findViewById(id);
            children.put(id, child);
        }

        return (T) child;
    }
}
