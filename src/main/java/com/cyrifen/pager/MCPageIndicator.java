/*
 * Contract for a page indicator that is bound to a ViewPager and also listens to its page changes.
 */
package com.cyrifen.pager;

import android.support.v4.view.ViewPager;

public interface MCPageIndicator extends ViewPager.OnPageChangeListener
{
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
