/*
 * A horizontal strip of three equal-width tabs, built in code as image, text, image, with exactly
 * one tab selected. The selected tab is stored as a child index. The selected tab uses the accent
 * color and the others use accent_dark. Tapping an unselected tab recolors the new and old tabs,
 * updates the index, and then notifies the optional listener.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrilio.customers.pentair.scanandservice.R;

public class CustomTabLayout extends LinearLayout {

    /**
     * Doubles as a child index, which works because init adds the tabs in the order 0, 1, 2,
     * matching TAB_FIRST to TAB_THIRD.
     */
    private int tabSelected;

    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;

    /**
     * Optional: each click handler checks it for null before calling.
     */
    private OnTabSelectedListener mCallback = null;

    public interface OnTabSelectedListener {
        void onTabSelected(int id);
    }

    /**
     * The listener hears only user taps that change the tab, not the initial TAB_FIRST selection.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mCallback = listener;
    }

    public int getTabSelected() {
        return tabSelected;
    }

    public CustomTabLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        // Must agree with the starting colors, where the first tab is accent and the others are
        // accent_dark. Change both together.
        tabSelected = TAB_FIRST;

        // The order of the addView calls must match the TAB_ constants, because
        // getChildAt(tabSelected) relies on it.
        addView(getFirstChild(context));
        addView(getSecondChild(context));
        addView(getThirdChild(context));
    }

    private View getFirstChild(final Context context) {
        final View tab = makeTabImg(context, R.drawable.ic_history_tab1);
        tab.setBackgroundColor(context.getResources().getColor(R.color.accent));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing and sends no callback.
                if (tabSelected != TAB_FIRST) {
                    tab.setBackgroundColor(context.getResources().getColor(R.color.accent));
                    // The old tab is recolored before tabSelected is overwritten, because after
                    // that it can no longer be found.
                    getChildAt(tabSelected).setBackgroundColor(context.getResources().getColor(R.color.accent_dark));
                    tabSelected = TAB_FIRST;
                    if (mCallback != null)
                        mCallback.onTabSelected(tabSelected);
                }
            }
        });

        return tab;
    }

    private View getSecondChild(final Context context) {
        final View tab = makeTabText(context, context.getResources().getString(R.string.activity_history_tab2));
        tab.setBackgroundColor(context.getResources().getColor(R.color.accent_dark));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabSelected != TAB_SECOND) {
                    tab.setBackgroundColor(context.getResources().getColor(R.color.accent));
                    // Example: with the first tab selected, tapping this one colors it accent,
                    // colors child 0 accent_dark, sets the index to 1 and reports 1.
                    getChildAt(tabSelected).setBackgroundColor(context.getResources().getColor(R.color.accent_dark));
                    tabSelected = TAB_SECOND;
                    if (mCallback != null)
                        mCallback.onTabSelected(tabSelected);
                }
            }
        });

        return tab;
    }

    private View getThirdChild(final Context context) {
        final View tab =  makeTabImg(context, R.drawable.ic_history_tab3);
        tab.setBackgroundColor(context.getResources().getColor(R.color.accent_dark));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabSelected != TAB_THIRD) {
                    tab.setBackgroundColor(context.getResources().getColor(R.color.accent));
                    // The same swap for the last tab, so moving from index 1 to 2 darkens child 1.
                    getChildAt(tabSelected).setBackgroundColor(context.getResources().getColor(R.color.accent_dark));
                    tabSelected = TAB_THIRD;
                    if (mCallback != null)
                        mCallback.onTabSelected(tabSelected);
                }
            }
        });

        return tab;
    }

    private View makeTabText(Context context, String text) {
        // Inflated with a null root, so explicit layout params are set below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_history_tab_text, null);
        // The layout's text_tab view must be a CustomTextView, or this cast throws.
        CustomTextView textView = (CustomTextView) view.findViewById(R.id.text_tab);
        textView.setText(text);
        // Zero width with weight 1 makes all three tabs share the strip's width equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        view.setLayoutParams(params);
        return view;
    }

    private View makeTabImg(Context context, int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_history_tab_img, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_tab);
        imageView.setImageResource(resId);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        view.setLayoutParams(params);
        return view;
    }
}
