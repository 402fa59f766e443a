package com.cyrifen.pager;

import android.support.v4.view.ViewPager;

/**
 * Indicator driven by a ViewPager. Implementations receive the pager's page-change events.
 */
public abstract interface MCPageIndicator extends ViewPager.OnPageChangeListener
{
    public abstract void setViewPager(ViewPager viewPager);

    public abstract void setViewPager(ViewPager viewPager, int initialPosition);

    public abstract void setCurrentItem(int item);

    public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public abstract void notifyDataSetChanged();
}
