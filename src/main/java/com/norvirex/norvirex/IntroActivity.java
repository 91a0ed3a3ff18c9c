/*
 * Runs a full-screen paged intro that leads into sign-up, with pages from IntroPagerAdapter and a
 * circle indicator tied to the pager. The bottom bar holding skip and next shows on every page
 * except the last, where the get started button replaces it. Skip and get started both store true
 * under the intro-seen key, start SignUpActivity unless the "tag" extra is true, and finish. Next
 * only moves the pager forward.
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
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.jcc.R;

public class IntroActivity extends Activity implements View.OnClickListener {
    private CircleIndicator indicator;
    private ViewPager pager;
    private IntroPagerAdapter adapter;
    private RelativeLayout bottomLayout;
    private Button getStartedButton, skipButton, nextButton;
    /**
     * Set from the "tag" extra; when true, leaving the intro does not open sign-up.
     */
    private boolean fromTag;
    ImageView divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, which follows it below.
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
        divider = (ImageView) findViewById(R.id.imgDivider);
        nextButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.layBottom);
        pager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        adapter = new IntroPagerAdapter(this);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        pager.setClipToPadding(false);

        // Colours are set once here because, unlike the insights intro, this screen never
        // recolours the bar per page.
        bottomLayout.setBackgroundColor(ContextCompat.getColor(IntroActivity.this, R.color.white));
        skipButton.setTextColor(ContextCompat.getColor(IntroActivity.this, R.color.gray_sub_title));
        nextButton.setTextColor(ContextCompat.getColor(IntroActivity.this, R.color.red_link));
        divider.setBackgroundColor(ContextCompat.getColor(IntroActivity.this, R.color.gray_divider));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last page shows the get started button instead of the bottom bar
                if (adapter.getCount() - 1 == position) {
                    bottomLayout.setVisibility(View.GONE);
                    getStartedButton.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    getStartedButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(IntroActivity.this, SignUpActivity.class);
        switch (view.getId()) {
            case R.id.btnSkip:
                AppPreferences.getInstance(IntroActivity.this, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_INTRO_SEEN, true);
                if (!fromTag) {
                    startActivity(i);
                }
                finish();
                break;
            case R.id.btnNext:
                // No last-page check is needed, because the bar holding next is hidden on the last
                // page.
                pager.setCurrentItem((pager.getCurrentItem() + 1));
                break;

            case R.id.btnGetStarted:
                // Same exit path as skip: the preference is written first, then sign-up is opened
                // unless fromTag, then the activity finishes.
                AppPreferences.getInstance(IntroActivity.this, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_INTRO_SEEN, true);
                if (!fromTag) {
                    startActivity(i);
                }
                finish();
                break;

        }
    }
}
