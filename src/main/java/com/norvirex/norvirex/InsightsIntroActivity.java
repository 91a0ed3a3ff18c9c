/*
 * Runs a full-screen paged intro for the insights features and ends on the go pro screen. Pages
 * are built from two string arrays plus the images table, with a circle indicator tied to the
 * pager. As the user swipes, one listener recolours the bottom bar and another relabels the next
 * button; onClick then decides from that label whether next advances a page or leaves. Every exit
 * path stores false under the show-insights-intro key and finishes. Skip and get started open
 * GoProActivityKt only when the "tag" extra is false, while next on the last page always opens it.
 */
package com.norvirex.norvirex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.relex.circleindicator.CircleIndicator;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InsightsIntroActivity extends Activity implements View.OnClickListener {
    private CircleIndicator indicator;
    private ViewPager pager;
    private ColoredIntroPagerAdapter adapter;
    private List<String> details = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private RelativeLayout bottomLayout;
    private Button getStartedButton, skipButton, nextButton;
    /**
     * Six drawables, handed to the adapter together with the detail and title arrays read in
     * initViews.
     */
    private int[] images = {R.drawable.intro_cover_image, R.drawable.battting_insight_intro, R.drawable.bowling_insight_intro, R.drawable.team_insight_intro,
            R.drawable.face_off_intro, R.drawable.pro_user_intro};
    /**
     * Read from the "tag" extra; when true, skip and get started close the intro without opening
     * the go pro screen.
     */
    private boolean fromTag;
    ImageView divider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView, which is why this comes
        // first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        fromTag = getIntent().getBooleanExtra("tag", false);
        setContentView(R.layout.activity_intro_screen);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        getStartedButton = (Button) findViewById(R.id.btnGetStarted);
        getStartedButton.setOnClickListener(this);
        skipButton = (Button) findViewById(R.id.btnSkip);
        skipButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.layBottom);
        pager = (ViewPager) findViewById(R.id.viewPager);
        divider = (ImageView) findViewById(R.id.imgDivider);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        // Arrays.asList gives fixed-size lists backed by the resource arrays; they replace the
        // empty ArrayLists the fields start with.
        details = Arrays.asList(getResources().getStringArray(R.array.insights_intro_detail));
        titles = Arrays.asList(getResources().getStringArray(R.array.insights_intro_title));
        adapter = new ColoredIntroPagerAdapter(this, details, titles, images);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // With clipping to padding off, neighbouring pages can draw inside the pager's padding.
        pager.setClipToPadding(false);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The cover page uses the red bottom bar, the other pages a white one
                if (position == 0) {
                    divider.setBackgroundColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.intro_line));
                    bottomLayout.setBackgroundColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.red_link));
                    skipButton.setTextColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.white));
                    nextButton.setTextColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.white));
                } else {
                    divider.setBackgroundColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.gray_divider));
                    bottomLayout.setBackgroundColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.white));
                    skipButton.setTextColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.gray_sub_title));
                    nextButton.setTextColor(ContextCompat.getColor(InsightsIntroActivity.this, R.color.red_link));
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page. With a count of 6, the label
                // becomes go pro only once position 5 is reached, and it flips back as soon as a
                // swipe back begins.
                if (adapter.getCount() - 1 == position) {
                    nextButton.setText(getString(R.string.go_pro_caps));
                } else {
                    nextButton.setText(getString(R.string.next).toUpperCase());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // One intent serves all three buttons, although skip and get started may finish without
        // using it.
        Intent i = new Intent(InsightsIntroActivity.this, GoProActivityKt.class);
        switch (view.getId()) {
            case R.id.btnSkip:
                // The flag is stored before finishing, so it is written whether or not the go pro
                // screen is opened.
                AppPreferences.getInstance(InsightsIntroActivity.this, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, false);
                if (!fromTag) {
                    startActivity(i);
                }
                finish();
                break;
            case R.id.btnNext:
                // On the last page the next button opens the go pro screen
                if (nextButton.getText().toString().equalsIgnoreCase(getString(R.string.go_pro_caps))) {
                    // Unlike skip and get started, this path ignores fromTag and always opens the
                    // go pro screen.
                    AppPreferences.getInstance(InsightsIntroActivity.this, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, false);
                    startActivity(i);
                    finish();
                } else {
                    // On earlier pages, next simply advances one page with the pager's default
                    // scroll.
                    pager.setCurrentItem((pager.getCurrentItem() + 1));
                }

                break;

            case R.id.btnGetStarted:
                AppPreferences.getInstance(InsightsIntroActivity.this, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, false);
                if (!fromTag) {
                    startActivity(i);
                }
                finish();
                break;

        }
    }
}
