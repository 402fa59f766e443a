/*
 * Builds a toolbar in code inside a RelativeLayout: a left image button, a centred logo and a
 * right image button. Each constructor that is given XML attributes reads them first, so the show
 * flags are set before initView creates the children and ends with refresh. The view listens to
 * both buttons itself and passes each click on to the listener stored for that button. refresh
 * applies only the menu and logo flags; the right button's visibility is changed only through
 * showRightButton.
 */
package com.meldevan.apsa.soleil.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldevan.apsa.soleil.R;

public class NavigationBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * The one-argument constructor skips initAttrs, so these initial values apply there: menu and
     * logo shown.
     */
    private boolean mShowMenu = true;
    private boolean mShowLogo = true;
    private boolean mShowBackButton = false;
    private boolean mShowRightButton = false;
    private ImageButton mMenuButton, mRightButton;
    private ImageView mLogo;
    private OnClickListener mMenuClickListener = null;
    private OnClickListener mRightClickListener = null;

    public NavigationBarView(Context context) {
        super(context);
        initView();
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        mMenuButton = new ImageButton(getContext());
        // A transparent colour removes the default button background. Zero padding lets the image
        // use the whole button.
        mMenuButton.setBackgroundColor(Color.TRANSPARENT);
        mMenuButton.setPadding(0,0,0,0);
        mMenuButton.setOnClickListener(this);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        lParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // getDimension returns pixels, and dividing by density turns them back into a dp figure,
        // which setMargins then takes as pixels: a 16dp dimension at density 2.0 gives 32 / 2 = 16
        // px.
        int margin = (int)(getContext().getResources().getDimension(R.dimen.activity_horizontal_margin) / getContext().getResources().getDisplayMetrics().density);
        lParams.setMargins(margin, 0, 0, 0);
        mMenuButton.setLayoutParams(lParams);
        addView(mMenuButton);

        mLogo = new ImageView(getContext());
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The logo spans the bar's height, is pinned to the top and is centred horizontally,
        // independent of the two buttons.
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mLogo.setLayoutParams(logoParams);
        addView(mLogo);


        // Right button
        mRightButton = new ImageButton(getContext());
        mRightButton.setBackgroundColor(Color.TRANSPARENT);
        mRightButton.setPadding(0, 0, 0, 0);
        mRightButton.setOnClickListener(this);
        RelativeLayout.LayoutParams lrParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lrParams.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);
        // ALIGN_PARENT_RIGHT pins the button to the bar's right edge; the equal left and right
        // margins come from the same calculation as the menu button's.
        lrParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lrParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int marginR = (int)(getContext().getResources().getDimension(R.dimen.activity_horizontal_margin) / getContext().getResources().getDisplayMetrics().density);
        lrParams.setMargins(marginR, 0, marginR, 0);
        mRightButton.setLayoutParams(lrParams);
        addView(mRightButton);
        // refresh does not touch the right button, so it starts visible; showRightButton is what
        // hides it.
        refresh();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.NavigationBarView,
                0, 0);
        // recycle runs on both paths because the TypedArray must go back to the framework. If a
        // read throws, the flags read before it keep their new values and the rest keep their
        // initial values.
        try {
            // These defaults match the field initializers, so an absent attribute gives the same
            // result as the one-argument constructor.
            mShowBackButton = a.getBoolean(R.styleable.NavigationBarView_showBackButton, false);
            mShowLogo = a.getBoolean(R.styleable.NavigationBarView_showLogo, true);
            mShowMenu = a.getBoolean(R.styleable.NavigationBarView_showMenu, true);
            a.recycle();
        } catch (Exception e){
            a.recycle();
        }
    }

    /**
     * Shows or hides the menu button and the logo by their flags; invalidate redraws and
     * requestLayout remeasures, so a changed flag is reflected in both drawing and size.
     */
    private void refresh() {
        mMenuButton.setVisibility(mShowMenu ? VISIBLE : GONE);
        mLogo.setVisibility(mShowLogo ? VISIBLE : GONE);
        invalidate();
        requestLayout();
    }

    /**
     * Unlike the other setters, it changes visibility directly instead of calling refresh.
     */
    public void showRightButton(boolean show) {
        this.mShowRightButton = show;
        if (show) {
            mRightButton.setVisibility(VISIBLE);
        } else {
            mRightButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; a click on a button with no listener set is dropped.
        if (mMenuButton == v) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onClick(v);
            }
        } else if (mRightButton == v) {
            if (mRightClickListener != null) {
                mRightClickListener.onClick(v);
            }
        }
    }

    public boolean isShowMenu() {
        return mShowMenu;
    }

    public void setShowMenu(boolean show) {
        this.mShowMenu = show;
        refresh();
    }

    public boolean isShowLogo() {
        return mShowLogo;
    }

    public void setShowLogo(boolean show) {
        this.mShowLogo = show;
        refresh();
    }

    public boolean isShowBackButton() {
        return mShowBackButton;
    }

    public void setShowBackButton(boolean show) {
        this.mShowBackButton = show;
        refresh();
    }

    public void setOnClickMenuListener(OnClickListener onClick) {
        mMenuClickListener = onClick;
    }

    public void setLogoResource(int drawable) {
        mLogo.setImageResource(drawable);
    }

    public void setImageMenuButton(int drawable) {
        mMenuButton.setImageResource(drawable);
    }

    public void setOnClickRightListener(OnClickListener onClick) {
        mRightClickListener = onClick;
    }

    public void setImageRightButton(int drawable) {
        mRightButton.setImageResource(drawable);
    }
}
