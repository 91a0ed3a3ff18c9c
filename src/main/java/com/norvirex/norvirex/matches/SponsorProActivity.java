/*
 * Shows a landing page for one of three promotional offers, chosen by boolean intent extras, with
 * a toggle between Hindi and English text. onCreate reads the flags, and showLandingContent fills
 * the title, texts, banner and section visibility for the chosen offer. That method also logs an
 * analytics event. The hindi flag is flipped from the options menu, either by the menu item or by
 * a view found with its id, and each flip calls showLandingContent again. The contact button opens
 * ContactUsActivity with a contact type derived from the same flags.
 */
package com.norvirex.norvirex.matches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.jcc.R;

import io.fabric.sdk.android.Fabric;

public class SponsorProActivity extends AppCompatActivity {

    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    /**
     * Not bound by ButterKnife. It is looked up in onPrepareOptionsMenu and is null until then, or
     * when no view with that id exists.
     */
    TextView hindiMenuView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvBenefitTitle)
    TextView tvBenefitTitle;
    @BindView(R.id.tvHowTitle)
    TextView tvHowTitle;
    @BindView(R.id.tvHow1)
    TextView tvHow1;
    @BindView(R.id.tvHow2)
    TextView tvHow2;
    @BindView(R.id.tvHow3)
    TextView tvHow3;
    @BindView(R.id.tvHow4)
    TextView tvHow4;
    @BindView(R.id.tvBenefit2)
    TextView tvBenefit2;
    @BindView(R.id.tvBenefit1)
    TextView tvBenefit1;
    @BindView(R.id.tvBenefit3)
    TextView tvBenefit3;
    @BindView(R.id.tvBenefit4)
    TextView tvBenefit4;
    @BindView(R.id.tvBenefit5)
    TextView tvBenefit5;
    @BindView(R.id.tvInfoBottom1)
    TextView tvInfoBottom1;
    @BindView(R.id.tvInfoBottom2)
    TextView tvInfoBottom2;
    @BindView(R.id.layBenefit1)
    LinearLayout layBenefit1;
    @BindView(R.id.layBenefit2)
    LinearLayout layBenefit2;
    @BindView(R.id.layBenefit3)
    LinearLayout layBenefit3;
    @BindView(R.id.layBenefit4)
    LinearLayout layBenefit4;
    @BindView(R.id.layBenefit5)
    LinearLayout layBenefit5;
    @BindView(R.id.layHow)
    LinearLayout layHow;
    @BindView(R.id.btnContactUs)
    Button btnContactUs;


    /**
     * Only hindi has an explicit initializer, but fields default to false anyway. The page
     * therefore starts in English. The three offer flags are set once in onCreate and never change
     * afterwards.
     */
    boolean superSponsor, powerPromote, whiteLabel, hindi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.getInstance(this);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_sponsor_pro);
        ButterKnife.bind(this);
        // Assumes the theme provides a support action bar; otherwise this call would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        superSponsor = getIntent().getBooleanExtra("extra_super_sponsor", false);
        powerPromote = getIntent().getBooleanExtra("extra_power_promote", false);
        whiteLabel = getIntent().getBooleanExtra("extra_white_label", false);

        showLandingContent();
        btnContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SponsorProActivity.this, ContactUsActivity.class);
                // Power promote is checked before white label. Every other case, including super
                // sponsor or no flag at all, sends "SPONSOR_PRO". For example, with superSponsor
                // and powerPromote both true, the page shows the super sponsor content but the
                // contact type is "POWER_PROMOTE".
                intent.putExtra("extra_contact_type", powerPromote ? "POWER_PROMOTE" : (whiteLabel ? "WHITE_LABEL" : "SPONSOR_PRO"));
                startActivity(intent);
            }
        });
        // Makes the framework rebuild the menu, which runs onCreateOptionsMenu and
        // onPrepareOptionsMenu and so sets up the language toggle view.
        invalidateOptionsMenu();
    }


    /**
     * Flags are checked in a fixed order: superSponsor, then powerPromote, then whiteLabel.
     * Because the flags are fixed after onCreate, each language toggle re-enters the same offer
     * branch. Only the texts and banner change; repeating the visibility changes has no further
     * effect.
     */
    private void showLandingContent()
    {
        // Each language branch sets every text it uses. Switching language therefore replaces all
        // of the previous language's strings for the chosen offer.
        if (hindi) {
            //hindi
            btnContactUs.setText(getString(R.string.contact_us_hi));
            if (superSponsor) {
                // An analytics failure is caught so the page still fills. The event is logged on
                // every call, including each language toggle.
                try {
                    AnalyticsHelper.getInstance(SponsorProActivity.this).logEvent("Super_Sponsor_Landing_Page_Hindi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setTitle(getString(R.string.super_sponsor));
                tvTitle.setText(getString(R.string.super_sponsor_title_hi));
                tvSubTitle.setText(getString(R.string.super_sponsor_sub_title_hi));
                tvBenefitTitle.setText(getString(R.string.title_benefit_of_super_sponsor_hi));
                tvBenefit1.setText(getString(R.string.super_sponsor_benefit1_hi));
                tvBenefit2.setText(getString(R.string.super_sponsor_benefit2_hi));
                tvBenefit3.setText(getString(R.string.super_sponsor_benefit3_hi));
                tvBenefit4.setText(getString(R.string.super_sponsor_benefit4_hi));
                tvBenefit5.setText(getString(R.string.super_sponsor_benefit5_hi));
                // The super sponsor page uses all five benefit rows and one bottom note. It leaves
                // the how section and the second note at their layout defaults.
                tvInfoBottom1.setVisibility(View.VISIBLE);
                tvInfoBottom1.setText(getString(R.string.super_sponsor_info_bottom1_hi));
                ivBanner.setImageResource(R.drawable.super_sponsor_banner_hindi);
            } else if (powerPromote) {
                try {
                    AnalyticsHelper.getInstance(SponsorProActivity.this).logEvent("Power_Promote_Landing_Page_Hindi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setTitle(getString(R.string.power_promot));
                tvTitle.setText(getString(R.string.power_promote_title_hi));
                tvSubTitle.setText(getString(R.string.power_promote_sub_title_hi));
                tvBenefitTitle.setText(getString(R.string.title_benefit_of_power_promote_hi));
                tvBenefit1.setText(getString(R.string.power_promote_benefit1_hi));
                tvBenefit2.setText(getString(R.string.power_promote_benefit2_hi));
                // Power promote has two benefits, so rows three to five are hidden and the
                // four-step how section is shown instead.
                layBenefit3.setVisibility(View.GONE);
                layBenefit4.setVisibility(View.GONE);
                layBenefit5.setVisibility(View.GONE);
                layHow.setVisibility(View.VISIBLE);
                tvHowTitle.setText(getString(R.string.title_power_promote_how_hi));
                tvHow1.setText(getString(R.string.power_promote_how1_hi));
                tvHow2.setText(getString(R.string.power_promote_how2_hi));
                tvHow3.setText(getString(R.string.power_promote_how3_hi));
                tvHow4.setText(getString(R.string.power_promote_how4_hi));
                tvInfoBottom1.setVisibility(View.VISIBLE);
                tvInfoBottom2.setVisibility(View.VISIBLE);
                tvInfoBottom1.setText(getString(R.string.power_promote_info_bottom1_hi));
                tvInfoBottom2.setText(getString(R.string.power_promote_info_bottom2_hi));
                ivBanner.setImageResource(R.drawable.power_promote_banner_hindi);
            } else if (whiteLabel) {
                try {
                    AnalyticsHelper.getInstance(SponsorProActivity.this).logEvent("Your_App_Landing_Page_Hindi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setTitle(getString(R.string.menu_white_label_app));
                tvTitle.setText(getString(R.string.white_label_title));
                tvSubTitle.setText(getString(R.string.white_label_sub_title_hi));
                tvBenefitTitle.setText(getString(R.string.title_benefit_of_white_label_hi));
                tvBenefit1.setText(getString(R.string.white_label_benefit1_hi));
                tvBenefit2.setText(getString(R.string.white_label_benefit2_hi));
                tvBenefit3.setText(getString(R.string.white_label_benefit3_hi));
                // White label fills three benefit rows, hides rows four and five, and hides the
                // how section.
                layBenefit4.setVisibility(View.GONE);
                layBenefit5.setVisibility(View.GONE);
                layHow.setVisibility(View.GONE);
                tvInfoBottom1.setVisibility(View.VISIBLE);
                tvInfoBottom2.setVisibility(View.VISIBLE);
                tvInfoBottom1.setText(getString(R.string.white_label_info_bottom1_hi));
                tvInfoBottom2.setText(getString(R.string.white_label_info_bottom2_hi));
                ivBanner.setImageResource(R.drawable.your_app_banner_hindi);
            } else {
                // With no offer flag set, only the title is set. All texts, the banner and
                // visibility keep their layout values.
                setTitle(getString(R.string.super_sponsor));
            }
        } else {
            //english
            btnContactUs.setText(getString(R.string.contact_us));
            if (superSponsor) {
                try {
                    AnalyticsHelper.getInstance(SponsorProActivity.this).logEvent("Super_Sponsor_Landing_Page_English");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setTitle(getString(R.string.super_sponsor));
                tvTitle.setText(getString(R.string.super_sponsor_title));
                tvSubTitle.setText(getString(R.string.super_sponsor_sub_title));
                tvBenefitTitle.setText(getString(R.string.title_benefit_of_super_sponsor));
                tvBenefit1.setText(getString(R.string.super_sponsor_benefit1));
                tvBenefit2.setText(getString(R.string.super_sponsor_benefit2));
                tvBenefit3.setText(getString(R.string.super_sponsor_benefit3));
                tvBenefit4.setText(getString(R.string.super_sponsor_benefit4));
                tvBenefit5.setText(getString(R.string.super_sponsor_benefit5));
                tvInfoBottom1.setVisibility(View.VISIBLE);
                tvInfoBottom1.setText(getString(R.string.super_sponsor_info_bottom1));
                ivBanner.setImageResource(R.drawable.super_sponsor_banner);
            } else if (powerPromote) {
                try {
                    AnalyticsHelper.getInstance(SponsorProActivity.this).logEvent("Power_Promote_Landing_Page_English");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setTitle(getString(R.string.power_promot));
                tvTitle.setText(getString(R.string.power_promote_title));
                tvSubTitle.setText(getString(R.string.power_promote_sub_title));
                tvBenefitTitle.setText(getString(R.string.title_benefit_of_power_promote));
                tvBenefit1.setText(getString(R.string.power_promote_benefit1));
                tvBenefit2.setText(getString(R.string.power_promote_benefit2));
                layBenefit3.setVisibility(View.GONE);
                layBenefit4.setVisibility(View.GONE);
                layBenefit5.setVisibility(View.GONE);
                layHow.setVisibility(View.VISIBLE);
                tvHowTitle.setText(getString(R.string.title_power_promote_how));
                tvHow1.setText(getString(R.string.power_promote_how1));
                tvHow2.setText(getString(R.string.power_promote_how2));
                tvHow3.setText(getString(R.string.power_promote_how3));
                tvHow4.setText(getString(R.string.power_promote_how4));
                tvInfoBottom1.setVisibility(View.VISIBLE);
                tvInfoBottom2.setVisibility(View.VISIBLE);
                tvInfoBottom1.setText(getString(R.string.power_promote_info_bottom1));
                tvInfoBottom2.setText(getString(R.string.power_promote_info_bottom2));
                ivBanner.setImageResource(R.drawable.power_promote_banner);
            } else if (whiteLabel) {
                try {
                    AnalyticsHelper.getInstance(SponsorProActivity.this).logEvent("Your_App_Landing_Page_English");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setTitle(getString(R.string.menu_white_label_app));
                tvTitle.setText(getString(R.string.white_label_title));
                tvSubTitle.setText(getString(R.string.white_label_sub_title));
                tvBenefitTitle.setText(getString(R.string.title_benefit_of_white_label));
                tvBenefit1.setText(getString(R.string.white_label_benefit1));
                tvBenefit2.setText(getString(R.string.white_label_benefit2));
                tvBenefit3.setText(getString(R.string.white_label_benefit3));
                layBenefit4.setVisibility(View.GONE);
                layBenefit5.setVisibility(View.GONE);
                layHow.setVisibility(View.GONE);
                tvInfoBottom1.setVisibility(View.VISIBLE);
                tvInfoBottom2.setVisibility(View.VISIBLE);
                tvInfoBottom1.setText(getString(R.string.white_label_info_bottom1));
                tvInfoBottom2.setText(getString(R.string.white_label_info_bottom2));
                ivBanner.setImageResource(R.drawable.white_label_app_banner);
            } else {
                setTitle(getString(R.string.super_sponsor));
            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the language item whose id, action_hindi, is used both for the view lookup and for
        // item selection.
        inflater.inflate(R.menu.menu_hindi, menu);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When a view with the item's id exists in the window, taps on it arrive through this
        // listener. Otherwise they arrive through onOptionsItemSelected. Both paths flip the same
        // hindi flag and redraw the page.
        hindiMenuView = (TextView) findViewById(R.id.action_hindi);
        if (hindiMenuView != null) {
            // A new listener replaces the previous one on every prepare pass, so only one is ever
            // attached.
            hindiMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!hindi) {
                        hindi = true;
                        hindiMenuView.setText(getString(R.string.english));
                    } else {
                        hindi = false;
                        hindiMenuView.setText(getString(R.string.hindi));
                    }
                    showLandingContent();
                }
            });

            hindiMenuView.setTextSize(18);
            AppUtils.setFont(this, hindiMenuView,getString(R.string.font_sourcesans_pro_regular));
            // The label is set to the Hindi string on each prepare pass. The click listener above
            // then swaps it between the two language names.
            hindiMenuView.setText(getString(R.string.hindi));
            hindiMenuView.setTextColor(ContextCompat.getColor(this,R.color.orange));
            // The right padding is 15 dp converted to pixels for the screen density, and the other
            // sides are zero.
            hindiMenuView.setPadding(0,0, AppUtils.dpToPx(this,15),0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up is treated as Back and consumed here, so super never sees it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_hindi) {
            // The title shows the language the user can switch to. For example, with hindi false,
            // a tap sets hindi to true, shows the English label and redraws the page in Hindi.
            if (!hindi) {
                hindi = true;
                item.setTitle(getString(R.string.english));
            } else {
                hindi = false;
                item.setTitle(AppUtils.getSpannableString(SponsorProActivity.this,getString(R.string.hindi),getString(R.string.hindi)));

            }

            // Redraws with the new flag. The method returns true so the event is not handled again
            // by super.
            showLandingContent();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every setTitle(getString(...)) call in showLandingContent goes through this override. It
     * spans the font over the whole title, from 0 to length, and sets the result on the support
     * action bar. The plain string is also passed to AppUtils.applyActionBarTitle. Without an
     * action bar it falls back to the default activity title.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            AppUtils.applyActionBarTitle( s.toString(), getSupportActionBar() ,this);
        } else {
            super.setTitle(title);
        }

    }
}
