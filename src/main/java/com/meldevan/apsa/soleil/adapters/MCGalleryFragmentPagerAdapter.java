package com.meldevan.apsa.soleil.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldevan.apsa.soleil.fragments.MCImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para crear el carrusel de un {@link android.support.v4.view.ViewPager} que contiene imagenes
 */
public class MCGalleryFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * CONTEXTO PARA USO DE INSTANCIAS DE CLASES PROPIAS DE ANDROID
     */
    private Context mContext;

    /**
     * ARREGLO DE URLS DE LAS IMAGENES
     */
    private List<String> mItems;

    /**
     * ARREGLO DE FRAGMENTS DE CADA IMAGEN
     */
    private List<MCImageFragment> mFragments;

    /******************************* CONSTRUCTOR *****************************/
    /**
     * CONSTRUCTOR
     *
     * @param context Context
     * @param fm FragmentManager
     */
    public MCGalleryFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        mContext = context;
        mItems = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    /**
     * Metodo para cargar una URL de imagen
     *
     * @param url URL de la imagen
     */
    public void add(String url) {
        mItems.add(url);
        // Fragments are built eagerly, one per URL, and appended at the same index as mItems, so
        // position N in getItem always matches URL N.
        mFragments.add(new MCImageFragment(mContext, url));
        notifyDataSetChanged();
    }

    /********************************** METODOS OBLIGATORIOS *******************************/
    @Override
    public Fragment getItem(int position) {
        // Position must lie in 0..getCount()-1; the list throws otherwise.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Equals the fragment count because add() is the only writer and appends to both lists
        // together.
        return mItems.size();
    }
}
