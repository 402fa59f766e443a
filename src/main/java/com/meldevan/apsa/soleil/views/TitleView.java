/*
 * Draws a section heading: a left-aligned TextView with a thin separator line along the bottom
 * edge, plus a second line along the top when the separatorTop flag is set. The XML attributes
 * text and separatorTop are read before initViews builds the children, since initViews reads both
 * fields. setSeparatorTop rebuilds everything from those fields.
 */
package com.meldevan.apsa.soleil.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldevan.apsa.soleil.R;

public class TitleView extends RelativeLayout {

    private String mText = "";
    private boolean mSeparatorTop = false;

    private TextView mTitleView;
    private View mSeparatorView;
    private View mSeparatorViewTop;

    public TitleView(Context context) {
        super(context);
        initViews();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initViews();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        initViews();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TitleView,
                0, 0);
        try {
            // getString returns null when the attribute is absent, replacing the empty default;
            // TextView then shows empty text.
            mText = a.getString(R.styleable.TitleView_text);
            mSeparatorTop = a.getBoolean(R.styleable.TitleView_separatorTop, false);
            a.recycle();
        } catch (Exception e) {
            a.recycle();
        }
    }

    private void initViews() {
        // Title
        mTitleView = new TextView(getContext());
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        // Same margin calculation as NavigationBarView: a pixel dimension divided by density,
        // applied as pixels.
        int margin = (int)(getContext().getResources().getDimension(R.dimen.activity_horizontal_margin) / getContext().getResources().getDisplayMetrics().density);
        lParams.setMargins(margin, 0, 0, 0);
        mTitleView.setLayoutParams(lParams);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        // With one argument the size is in scaled pixels (sp).
        mTitleView.setTextSize(25);
        mTitleView.setTextColor(getContext().getResources().getColor(R.color.titleview_title));
        mTitleView.setText(mText);
        addView(mTitleView);

        // Separator
        mSeparatorView = new View(getContext());
        // The line height is the density truncated to whole pixels: 1.5 gives 1 px and 3.0 gives 3
        // px. A density below 1.0, such as 0.75, gives 0 px and no visible line.
        RelativeLayout.LayoutParams separatorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1* (int)getContext().getResources().getDisplayMetrics().density);
        separatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mSeparatorView.setLayoutParams(separatorParams);
        mSeparatorView.setBackgroundResource(R.color.gray_separator);
        addView(mSeparatorView);

        // Separator Top
        if(mSeparatorTop) {
            mSeparatorViewTop = new View(getContext());
            RelativeLayout.LayoutParams separatorTopParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1* (int)getContext().getResources().getDisplayMetrics().density);
            separatorTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            mSeparatorViewTop.setLayoutParams(separatorTopParams);
            mSeparatorViewTop.setBackgroundResource(R.color.gray_separator);
            addView(mSeparatorViewTop);
        }
    }

    public void setText(String text) {
        // Kept in mText so that a rebuild by setSeparatorTop shows the latest text rather than the
        // XML value.
        this.mText = text;
        mTitleView.setText(text);
    }

    /**
     * Any child added from outside is also removed by the rebuild, and passing the current value
     * still rebuilds.
     */
    public void setSeparatorTop(boolean top) {
        this.mSeparatorTop = top;
        // The views are built in the constructor, so they are built again with the new flag.
        removeAllViews();
        initViews();
    }
}
