/*
 * Shows a single image screen, the welcome image for new users and the what's-new image otherwise,
 * and closes with RESULT_OK. The start button and the back key both end it the same way: set the
 * result, finish, then apply the exit transition.
 */
package com.norvirex.norvirex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;

public class WhatsNewActivity extends Activity {
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_start)
    Button btn_start;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private boolean newUser;

    @BindView(R.id.ivWhatsNew)
    ImageView ivWhatsNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whats_new_screen);
        ButterKnife.bind(this);
        setupViews();

    }

    private void setupViews() {
        // Without the new_user extra, newUser stays false and the what's-new image is shown.
        if (getIntent().hasExtra("new_user")) {
            newUser = getIntent().getBooleanExtra("new_user", false);
        }
        if (newUser) {
            ivWhatsNew.setImageResource(R.drawable.welcome_screen);
        }else{
            ivWhatsNew.setImageResource(R.drawable.whats_new);
        }

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before finish so the caller receives it; the exit transition
                // follows.
                setResult(RESULT_OK);
                finish();
                AppUtils.applyExitTransition(WhatsNewActivity.this, false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        AppUtils.applyExitTransition(WhatsNewActivity.this, false);
    }
}
