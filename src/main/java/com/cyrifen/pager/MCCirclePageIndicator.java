/*
 * Draws a row of dots, one per adapter page of the attached ViewPager, with the current page's dot
 * filled and the rest outlined. setViewPager makes the indicator the pager's own page-change
 * listener, so page selections update mCurrentPage and trigger a redraw, and every callback is
 * then passed on to mListener. setViewPager must be called before setCurrentItem, which writes
 * through to the pager.
 */
package com.cyrifen.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of its ViewPager, the current one filled. Page changes are handed on to the
 * listener given to setOnPageChangeListener.
 */
public class MCCirclePageIndicator extends View implements MCPageIndicator
{
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MCCirclePageIndicator(Context context)
    {
        this(context, null);
    }

    public MCCirclePageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaintFill.setColor(Color.DKGRAY);
        mPaintStroke.setColor(Color.GRAY);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        // The outline is one density unit wide, e.g. 2 px on a density-2 screen.
        mPaintStroke.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null)
        {
            return;
        }

        int count = mViewPager.getAdapter().getCount();
        // With density 2 the radius is 8 px and centers are 24 px apart; for 3 pages in a 200 px
        // wide view, left is (200 - 48) / 2 = 76, giving centers at 76, 100 and 124, so the row
        // sits centered.
        float radius = 4 * getResources().getDisplayMetrics().density;
        float spacing = 3 * radius;
        float left = (getWidth() - (count - 1) * spacing) / 2;
        for (int i = 0; i < count; i++)
        {
            canvas.drawCircle(left + i * spacing, getHeight() / 2f, radius, i == mCurrentPage ? mPaintFill : mPaintStroke);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager)
    {
        mViewPager = viewPager;
        // ViewPager keeps only one listener through this setter, so the indicator takes that slot
        // and relays events to mListener instead.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition)
    {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item)
    {
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    public int getCurrentItem()
    {
        return mCurrentPage;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged()
    {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (mListener != null)
        {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // The page is recorded before the redraw so the new page's dot is the one drawn filled.
        mCurrentPage = position;
        invalidate();
        if (mListener != null)
        {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        if (mListener != null)
        {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
