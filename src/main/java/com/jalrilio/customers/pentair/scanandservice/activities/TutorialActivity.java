/*
 * Runs a step-by-step overlay tutorial over this activity's layout, highlighting parts of a
 * product image, an AR image, the toolbar and the navigation drawer. onCreate sets up the views,
 * the toolbar, the drawer (phones only) and the user header, then waits for the first global
 * layout so initShowcaseView can measure on-screen positions and build the steps. Each Next click
 * goes through handleNextButtonClick, which checks the current step index before advancing and, at
 * fixed indices, swaps the visible image, the drawer state or the text placement. Pass, Back and
 * the last step all leave through onBackPressed, whose target depends on the launch mode extra.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.FontManager;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.showcase.config.TextConfig;
import com.jalrilio.showcase.model.Step;
import com.jalrilio.showcase.view.CircleTarget;
import com.jalrilio.showcase.view.RectangleTarget;
import com.jalrilio.showcase.view.ShowcaseView;

/**
 * Tutorial
 */
public class TutorialActivity extends BaseActivity
{
    /**
     * Extras
     */
    public static final String LAUNCH_MODE = "launchMode";

    /**
     * Launch modes
     */
    public static final int LAUNCH_MODE_FIRST = 0;
    /**
     * Default used when the launching intent carries no LAUNCH_MODE extra; it makes Back behave
     * like a normal back press.
     */
    public static final int LAUNCH_MODE_NORMAL = 1;


    /**
     * Fields
     */
    private ShowcaseView showcaseView;
    /**
     * Set on the first global layout pass so the showcase is built only once, even though the
     * layout listener stays registered and fires on every later pass.
     */
    private boolean isShowcaseInitialize = false;

    private Toolbar toolbar;

    private View layoutTuto;
    private View mainView;
    private View drawerView;

    private ImageView imgAR;
    private ImageView imgProduct;

    /**
     * Built only on tablets; the right config is the starting text style and the left one is
     * applied later by setTutoState3.
     */
    private TextConfig tabletTextConfigRight;
    private TextConfig tabletTextConfigLeft;

    private int launchMode;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Looked up and used only on phones; on tablets it stays null, which is why every drawer call
     * is guarded by sIsTablet.
     */
    private DrawerLayout mDrawerLayout;


    // ---------------------------
    // Override Base Activity
    // ---------------------------

    @Override
    protected void onCreate(Bundle savedInstanceBundle)
    {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_tutorial);


        // Falls back to LAUNCH_MODE_NORMAL when the extra is absent.
        launchMode = getIntent().getIntExtra(LAUNCH_MODE, LAUNCH_MODE_NORMAL);

        retrieveViews();
        initToolBar();

        // The drawer toggle needs mDrawerLayout, which retrieveViews assigns only on phones.
        if(!sIsTablet)
        {
            initDrawerLayout();
        }

        initBlueNetwork();
        // Must run after retrieveViews and initDrawerLayout because it reads imgProduct, imgAR
        // and, on phones, mDrawerLayout.
        setTutoState1();


        // Made visible before layout so that its measured height is non-zero when initShowcaseView
        // sizes the drawer target.
        findViewById(R.id.layout_bluenetwork).setVisibility(View.VISIBLE);
        getWindow().getDecorView().getRootView().getViewTreeObserver()
        .addOnGlobalLayoutListener(() ->
        {
            // Positions from getLocationInWindow and getWidth are only valid after layout, so the
            // showcase is built here rather than directly in onCreate.
            if(isShowcaseInitialize == false)
            {
                isShowcaseInitialize = true;
                initShowcaseView();
            }
        });

        findViewById(R.id.button_pass).setOnClickListener(v -> handlePassButtonClick());
        findViewById(R.id.button_next).setOnClickListener(v -> handleNextButtonClick());
    }


    /**
     * Reports every menu item, including the home/up button, as handled and takes no further
     * action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Logger.d(getClass().getSimpleName() + ": onOptionsItemSelected");

        item.getItemId();

        return true;
    }

    @Override
    public void onBackPressed()
    {
        Logger.d(getClass().getSimpleName() + ": onBackPressed");

        // On the first launch, Back opens MainActivity instead of popping this activity; this
        // branch does not finish the tutorial itself.
        if(launchMode == LAUNCH_MODE_FIRST)
        {
            startActivity(new Intent(this, MainActivity.class));
        }
        else
        {
            super.onBackPressed();
        }

        // Applied on both branches, so the transition fades whether MainActivity is started or the
        // activity is popped.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    // ---------------------------
    // Custom behaviours
    // ---------------------------

    private void handleNextButtonClick()
    {
        // The step index is read before nextStep, so it names the step being left. Phones have 11
        // steps (0 to 10) and tablets 10 (0 to 9), because the open-menu step is added only on
        // phones. With a stored token the compared index is the last step, so the tutorial exits;
        // without one, 11/12 lies past the last index and the else branch decides.
        if(showcaseView.getCurrentStep() == (SharedPreferencesManager.getInstance().hasToken() ? (sIsTablet ? 9 : 10) : (sIsTablet ? 11 : 12)))
        {
            TutorialActivity.this.onBackPressed();
        }
        else
        {
            if(showcaseView.getCurrentStep() == 0)
            {
                // Leaving the first step (product image) swaps to the AR image for the symbol
                // steps that follow.
                setTutoState2();
            }
            else if(showcaseView.getCurrentStep() == (sIsTablet ? 7 : 8))
            {
                // Index 8 on phones is the open-menu step, so the drawer opens before the logout
                // step; index 7 on tablets is the last AR symbol step, after which the text moves
                // to the drawer column.
                setTutoState3();
            }
            else if(showcaseView.getCurrentStep() == (sIsTablet ? 9 : 10))
            {
                // Reached on the last step when no token is stored, so both branches end the
                // tutorial at the same index.
                TutorialActivity.this.onBackPressed();
            }
        }

        // Runs on every click, including after the back navigation above.
        showcaseView.nextStep();
    }

    private void handlePassButtonClick()
    {
        // Skipping the tutorial uses the same exit path as finishing it, so the launch mode rule
        // applies to both.
        TutorialActivity.this.onBackPressed();
    }


    // ---------------------------
    // Utilities
    // ---------------------------

    private void setTutoState1()
    {
        // Initial state for the product step: only the product image is shown and the phone drawer
        // is held closed so a swipe cannot reveal it mid-tutorial.
        imgProduct.setVisibility(View.VISIBLE);
        imgAR.setVisibility(View.INVISIBLE);

        if(!sIsTablet)
        {
            mDrawerLayout.closeDrawer(drawerView);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * AR image state with the drawer still locked closed; used from step 1 through the open-menu
     * step.
     */
    private void setTutoState2()
    {
        imgProduct.setVisibility(View.INVISIBLE);
        imgAR.setVisibility(View.VISIBLE);

        if(!sIsTablet)
        {
            mDrawerLayout.closeDrawer(drawerView);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Drawer steps: on phones the drawer is forced open and locked so the logout and header
     * targets stay on screen; tablets keep the drawer view in the layout and only move the text.
     */
    private void setTutoState3()
    {
        imgProduct.setVisibility(View.INVISIBLE);
        imgAR.setVisibility(View.VISIBLE);

        if(!sIsTablet)
        {
            mDrawerLayout.openDrawer(drawerView);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
        else
        {
            showcaseView.updateTextConfig(tabletTextConfigLeft);
        }
    }


    // ---------------------------
    // Initialization
    // ---------------------------

    private void retrieveViews()
    {
        // On tablets R.id.drawer_layout is not looked up, while drawer_view is still read because
        // the tablet text margins and drawer target use its width.
        toolbar = findViewById(R.id.toolbar);

        mainView = findViewById(R.id.main);
        drawerView = findViewById(R.id.drawer_view);

        if(!sIsTablet)
        {
            mDrawerLayout = findViewById(R.id.drawer_layout);
        }

        layoutTuto = findViewById(R.id.layout_tuto);

        imgAR = findViewById(R.id.imgAR);
        imgProduct = findViewById(R.id.img_product);
    }

    private void initToolBar()
    {
        // From Lollipop on, the toolbar and drawer get top padding equal to the status bar height;
        // the same height is added to the toolbar and drawer target centres in initShowcaseView.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            toolbar.setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
            findViewById(R.id.drawer_view).setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
        }

        ((CustomTextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.activity_scan_title));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tablets turn the up arrow back off after the shared setup enabled it.
        if(sIsTablet)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Passing a null toolbar means the toggle only listens to drawer events here; the override
     * makes the main content slide with the drawer.
     */
    private void initDrawerLayout()
    {
        // Define ActionBarDrawerToggle
        mDrawerToggle = new ActionBarDrawerToggle
        (
            this,
            mDrawerLayout,
            null,
            R.string.drawer_open,
            R.string.drawer_close
        )
        {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                // Move the main content along with the drawer
                float moveFactor = (drawerView.getWidth() * slideOffset);
                // Offset is drawer width times slide fraction, e.g. a 300 px drawer half open
                // (0.5) shifts the main view by 150 px.
                mainView.setTranslationX(moveFactor);
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Aligns the toggle with the drawer's current open or closed state after it is attached.
        mDrawerToggle.syncState();
    }


    private void initBlueNetwork()
    {

        // Signed-out users see only the default enterprise label and the name row is removed from
        // the layout.
        if(!isUserSignedIn())
        {
            findViewById(R.id.txt_name).setVisibility(View.GONE);
            ((CustomTextView) findViewById(R.id.txt_name_enterprise)).setText(R.string.drawer_enterprise_default);
            return;
        }

        User user = SharedPreferencesManager.getInstance().getUser();

        findViewById(R.id.txt_name_enterprise).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_name).setVisibility(View.VISIBLE);

        // A user without a company shows an empty enterprise line instead of failing on a null
        // company.
        String company = user.getCompany() != null ? user.getCompany().getName() : "";

        ((CustomTextView) findViewById(R.id.txt_name_enterprise)).setText(company);
        ((CustomTextView) findViewById(R.id.txt_name)).setText(user.getFirstName() + " " + user.getLastName());
    }

    private void initShowcaseView()
    {
        // Both heights place the open-menu target, whose centre must sit below the status bar.
        int statusBarHeight = HardWareUtil.getStatusBarHeight(this);
        int toolbarHeight = toolbar.getMinimumHeight();

        int[] array = new int[2];

        imgAR.getLocationInWindow(array);
        // The returned array is read as bitmap left and top offsets inside the ImageView at 0 and
        // 1, then drawn width and height at 2 and 3.
        int[] imageDimension = HardWareUtil.getBitmapPositionInsideImageView(imgAR);
        float arWidth = imageDimension[2];
        float arHeight = imageDimension[3];
        // Anchor point for every AR target: window position plus bitmap offset plus a fixed
        // fraction of the drawn bitmap. E.g. view at (0, 200), offset (20, 10) and a 393 px square
        // bitmap give about (218.6, 394.3).
        PointF point = new PointF(array[0] + imageDimension[0] + (arWidth * 1.985f / 3.929f), array[1] + imageDimension[1] + (arHeight * 1.843f / 3.929f));

        imgProduct.getLocationInWindow(array);
        imageDimension = HardWareUtil.getBitmapPositionInsideImageView(imgProduct);
        float productWidth = imageDimension[2];
        float productHeight = imageDimension[3];
        // Centre of the drawn product bitmap, used for the first step's circle.
        PointF point2 = new PointF(array[0] + imageDimension[0] + (productWidth / 2f), array[1] + imageDimension[1] + (productHeight / 2f));

        int screenWidth = HardWareUtil.getScreenSizePixel(this).x;
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_default);

        // Text config
        TextConfig textConfigRight;
        if(sIsTablet)
        {
            // The tablet ternary is always true inside this branch, so the left margin always adds
            // the drawer width and keeps text to the right of the drawer column.
            tabletTextConfigRight = new TextConfig.TextConfigBuilder()
                .setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_small))
                .setRightMargin(padding)
                .setLeftMargin(padding + (sIsTablet ? findViewById(R.id.drawer_view).getWidth() : 0))
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_big))
                .setBackgroundColor(getResources().getColor(R.color.accent))
                .setTextColor(getResources().getColor(android.R.color.white))
                .setBackgroundRadius((int)HardWareUtil.dipxToPixel(this, 5))
                .setTypeface(FontManager.getInstance(this, false).getRobotoMedium())
                .create();

            // Right margin confines text to the drawer column: a 1280 px screen, 400 px drawer and
            // 16 px padding give 896 px.
            tabletTextConfigLeft = new TextConfig.TextConfigBuilder()
                    .setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_small))
                    .setRightMargin(screenWidth - findViewById(R.id.drawer_view).getWidth() + padding)
                    .setLeftMargin(padding)
                    .setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_big))
                    .setBackgroundColor(getResources().getColor(R.color.accent))
                    .setTextColor(getResources().getColor(android.R.color.white))
                    .setBackgroundRadius((int)HardWareUtil.dipxToPixel(this, 5))
                    .setTypeface(FontManager.getInstance(this, false).getRobotoMedium())
                    .create();

            textConfigRight = tabletTextConfigRight;
        }
        else
        {
            // Phones use the same style with equal side margins, because the drawer overlays the
            // content instead of sitting beside it.
            textConfigRight = new TextConfig.TextConfigBuilder()
                .setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_small))
                .setRightMargin(padding)
                .setLeftMargin(padding)
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_big))
                .setBackgroundColor(getResources().getColor(R.color.accent))
                .setTextColor(getResources().getColor(android.R.color.white))
                .setBackgroundRadius((int)HardWareUtil.dipxToPixel(this, 5))
                .setTypeface(FontManager.getInstance(this, false).getRobotoMedium())
                .create();
        }

        // Showcase view
        showcaseView = new ShowcaseView.ShowcaseViewBuilder(this)
            .setDrawingMode(ShowcaseView.DRAWING_MODE_CONTINUOUSLY)
            .setAnimationDuration(200)
            .setColorOverlay(getResources().getColor(R.color.tuto_overlay))
            .setTextConfig(textConfigRight)
            .create();

        // Define parts
        RectangleTarget tutoLayoutBottomTarget = new RectangleTarget(findViewById(R.id.buttons_tuto));
        // Diameter is 80 percent of the drawn product width, centred on point2.
        CircleTarget productPageTarget = new CircleTarget("tag", (int)(productWidth * 0.8f), (int)point2.x, (int)point2.y);

        // Target 1
        int diameter = (int) (0.665 * arWidth / 3.928999900817871);
        // Every AR target scales its offset and size by the drawn bitmap size, so positions follow
        // the image on any screen. E.g. arWidth 393 gives a diameter of about 66 px.
        CircleTarget arNutriScoreTarget = new CircleTarget("tag", diameter,
                (int) (point.x + (-1.296499948501587 * arWidth / 3.928999900817871)),
                (int) (point.y + (1.1664999914169312 * arHeight / 3.928999900817871)));

        // Target 2
        float symbol1X = -0.4855f * arWidth / 3.929f;
        float symbol1Y = 1.6324999f * arHeight / 3.929f;
        // Computed the same way as diameter, but with float arithmetic.
        int symbol1Diameter = (int) (0.665f * arWidth / 3.929f);
        // Shares offsets with the untagged circle in step 2, so the same symbol is highlighted in
        // both steps.
        CircleTarget arSymbol1Target = new CircleTarget("tag", symbol1Diameter, (int) (point.x + symbol1X), (int) (point.y + symbol1Y));

        // Target 3
        double symbol2X = 0.4484999966621399 * arWidth / 3.928999900817871;
        double symbol2Y = 1.6324999523162842 * arHeight / 3.928999900817871;
        CircleTarget arSymbol2Target = new CircleTarget("tag", diameter, (int) (point.x + symbol2X), (int) (point.y + symbol2Y));

        // Target 4
        double symbol3X = 1.2724999976158142 * arWidth / 3.928999900817871;
        double symbol3Y = 1.1685000252723694 * arHeight / 3.928999900817871;
        CircleTarget arSymbol3Target = new CircleTarget("tag", diameter, (int) (point.x + symbol3X), (int) (point.y + symbol3Y));

        // Target 5
        double symbol4X = 1.6194999408721924 * arWidth / 3.928999900817871;
        double symbol4Y = 0.2455000025033951 * arHeight / 3.928999900817871;
        // Target 6 below uses a smaller diameter scale than the other symbols.
        CircleTarget arSymbol4Target = new CircleTarget("tag", diameter, (int) (point.x + symbol4X), (int) (point.y + symbol4Y));

        // Target 6
        CircleTarget arSymbol5Target = new CircleTarget("tag", (int) (0.52f * arWidth / 3.929f),
                (int) (point.x + 0.653f * arWidth / 3.929f),
                (int) (point.y + -0.86800003f * arHeight / 3.929f));

        // Target 7
        CircleTarget openMenuButton = new CircleTarget("tag", toolbarHeight, toolbarHeight / 2, toolbarHeight / 2 + statusBarHeight);

        // Target 8
        RectangleTarget drawerTarget = new RectangleTarget("tag", drawerView.getWidth(), findViewById(R.id.layout_bluenetwork).getHeight(), drawerView.getWidth() / 2, findViewById(R.id.layout_bluenetwork).getHeight() / 2 + statusBarHeight);

        // Target 9
        RectangleTarget logoutTarget = new RectangleTarget("tag", findViewById(R.id.drawer_item2));


        // Step 1
        Step step = new Step(false, true);
        // Every step includes the button bar target, so the Pass and Next buttons are among the
        // highlighted regions on every step.
        step.addTarget(tutoLayoutBottomTarget);
        step.addTarget(productPageTarget);
        // The "tag" argument ties the text to the target carrying that tag in this step.
        step.setText(getResources().getString(R.string.activity_tutorial_text1), "tag", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 2
        Step step2 = new Step();
        step2.addTarget(tutoLayoutBottomTarget);
        step2.addTarget(arNutriScoreTarget);
        step2.addTarget(new CircleTarget(symbol1Diameter, (int) (point.x + symbol1X), (int) (point.y + symbol1Y)));
        step2.addTarget(new CircleTarget(diameter, (int) (point.x + symbol2X), (int) (point.y + symbol2Y)));
        step2.addTarget(new CircleTarget(diameter, (int) (point.x + symbol3X), (int) (point.y + symbol3Y)));
        // Only this circle carries "tagText", so step 2's text is placed against the fourth symbol
        // and not the nutri-score circle, which is tagged "tag".
        step2.addTarget(new CircleTarget("tagText", diameter, (int) (point.x + symbol4X), (int) (point.y + symbol4Y)));
        step2.setText(getResources().getString(R.string.activity_tutorial_text2), "tagText", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 3
        Step step21 = new Step();
        step21.addTarget(tutoLayoutBottomTarget);
        step21.addTarget(arNutriScoreTarget);
        step21.setText(getResources().getString(R.string.activity_tutorial_text21), "tag", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 4
        Step step22 = new Step();
        step22.addTarget(tutoLayoutBottomTarget);
        step22.addTarget(arSymbol1Target);
        step22.setText(getResources().getString(R.string.activity_tutorial_text22), "tag", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 5
        Step step23 = new Step();
        step23.addTarget(tutoLayoutBottomTarget);
        step23.addTarget(arSymbol2Target);
        step23.setText(getResources().getString(R.string.activity_tutorial_text23), "tag", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 6
        Step step24 = new Step();
        step24.addTarget(tutoLayoutBottomTarget);
        step24.addTarget(arSymbol3Target);
        step24.setText(getResources().getString(R.string.activity_tutorial_text24), "tag", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 7
        Step step25 = new Step();
        step25.addTarget(tutoLayoutBottomTarget);
        step25.addTarget(arSymbol4Target);
        step25.setText(getResources().getString(R.string.activity_tutorial_text25), "tag", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 8
        Step step26 = new Step();
        step26.addTarget(tutoLayoutBottomTarget);
        step26.addTarget(arSymbol5Target);
        step26.setText(getResources().getString(R.string.activity_tutorial_text26), "tag", 0, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Step 9
        Step step3 = new Step();

        // The open-menu step exists only on phones, which shifts every later index by one and
        // explains the tablet/phone pairs in handleNextButtonClick.
        if(!sIsTablet)
        {
            step3.addTarget(tutoLayoutBottomTarget);
            step3.addTarget(openMenuButton);
            // Steps from here on pass 1 instead of 0 as the third text argument.
            step3.setText(getResources().getString(R.string.activity_tutorial_text3), "tag", 1, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));
        }

        // Step 10
        Step step4 = new Step();
        step4.addTarget(tutoLayoutBottomTarget);
        step4.addTarget(logoutTarget);
        step4.setText(getResources().getString(R.string.activity_tutorial_text4), "tag", 1, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));

        // Final step, highlighting the drawer header whose height comes from layout_bluenetwork.
        Step step5 = new Step();
        step5.addTarget(tutoLayoutBottomTarget);
        step5.addTarget(drawerTarget);

        step5.setText(getResources().getString(R.string.activity_tutorial_text5), "tag", 1, getResources().getDimensionPixelSize(R.dimen.spacing_bmedium));


        // Add steps
        showcaseView.addStep(step);
        // Order of addStep fixes the indices checked in handleNextButtonClick; reordering or
        // adding steps requires updating those numbers.
        showcaseView.addStep(step2);
        showcaseView.addStep(step21);
        showcaseView.addStep(step22);
        showcaseView.addStep(step23);
        showcaseView.addStep(step24);
        showcaseView.addStep(step25);
        showcaseView.addStep(step26);

        if(!sIsTablet)
        {
            showcaseView.addStep(step3);
        }

        showcaseView.addStep(step4);
        showcaseView.addStep(step5);

        // Starts at step 0, matching setTutoState1, which onCreate already applied.
        showcaseView.start();
    }
}
