/*
 * Shows a single-question poll from the API, takes one vote, then shows per-answer results that
 * can be shared as an image. onCreate reads the poll id from the intent, and setupRecyclerViews
 * starts loadQuizData. Its callback either renders the question through showQuestion or, if the
 * server reports an earlier vote, shows the result list. btnVote marks the chosen answer on the
 * shared quizModel and calls submitVote, which posts the whole question as JSON and switches to
 * results from the reply. Sharing may first ask for storage permission and resume in
 * onRequestPermissionsResult before createShareBitmap renders layShare; hasVoted and attempted
 * decide what result the caller gets on exit.
 */
package com.norvirex.norvirex.quiz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.QuizAnswer;
import com.norvirex.norvirex.model.QuizModel;
import com.norvirex.norvirex.model.QuizQuestion;
import com.norvirex.jcc.R;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollActivity extends BaseActivity {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.radioQuestion)
    RadioGroup radioQuestion;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    @BindView(R.id.ivQuestion)
    ImageView ivQuestion;
    @BindView(R.id.btnVote)
    Button btnVote;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.recycleAnswersResult)
    RecyclerView recycleAnswersResult;
    @BindView(R.id.recycleAnswers)
    RecyclerView recycleAnswers;
    @BindView(R.id.layAnswer)
    LinearLayout layAnswer;
    @BindView(R.id.layResult)
    LinearLayout layResult;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.layMain)
    LinearLayout layMain;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.layShare)
    LinearLayout layShare;
    @BindView(R.id.tvVotes)
    TextView tvVotes;
    @BindView(R.id.tvLeftTIme)
    TextView tvLeftTIme;
    /**
     * Holds the selected row that btnVote reads; stays null until showQuestion runs for a question
     * with at least one answer.
     */
    QuizAnswerAdapter answerAdapter;
    PollAnswerAdapter resultAdapter;
    /**
     * Replaced as a whole by every successful load or vote response; null until the first load
     * succeeds.
     */
    private QuizModel quizModel;
    private int pollId;
    private String shareUrl;
    /**
     * True when the server's isApplied flag is 1; it picks the answer or result layout and decides
     * whether an OK result is set on exit.
     */
    private boolean hasVoted;
    /**
     * Only the vote response sets this, so it stays false when the poll was already answered
     * before the screen opened; returned to the caller as the "attempted" extra.
     */
    private boolean attempted = false;
    /**
     * Starts from the intent extra (empty when absent) and is overwritten by the server's
     * newsfeed_id; btnShare builds the share URL from it.
     */
    private String newsFeedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        ButterKnife.bind(this);
        // Starts hidden; only showNoInternetView reveals it when the device is offline.
        layoutNoInternet.setVisibility(View.GONE);

        // getExtras() must not be null; a missing poll id key makes getInt return 0.
        pollId = getIntent().getExtras().getInt("extra_poll_id");
        newsFeedId = getIntent().getExtras().getString("extra_news_feed_id", "");

        // When offline, no request is sent; the retry listener given to showNoInternetView calls
        // setupRecyclerViews, which then loads the poll.
        if (!AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            showNoInternetView(R.id.layoutNoInternet, R.id.layMain, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setupRecyclerViews();
                }
            });
        } else {
            setupRecyclerViews();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_poll_activity));
    }

    private void setupRecyclerViews() {
        // Both layout managers are set before the load so the adapters created in the callbacks
        // can render at once.
        recycleAnswersResult.setLayoutManager(new LinearLayoutManager(this));
        recycleAnswers.setLayoutManager(new LinearLayoutManager(this));
        loadQuizData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button follows the same rule as onBackPressed: an OK result carrying "attempted"
        // is set only after a vote is known, and otherwise no result is set.
        if (item.getItemId() == android.R.id.home) {
            if (hasVoted) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("attempted", attempted);
                setResult(Activity.RESULT_OK, returnIntent);
            }
            AppUtils.finishActivity(PollActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (hasVoted) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("attempted", attempted);
            setResult(Activity.RESULT_OK, returnIntent);
        }
        AppUtils.finishActivity(PollActivity.this);
    }

    private void loadQuizData() {
        progressBar.setVisibility(View.VISIBLE);
        // Sends the device id, access token and poll id; the callback runs later and drives the
        // whole first render.
        ApiCallManager.enqueue("get-quiz_data", NorviRex.apiWithHeaders.getQuizData(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), pollId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                // On error the main layout is hidden and the empty state shows the server message;
                // no question is rendered.
                if (err != null) {
                    Logger.d("err " + err);
                    layMain.setVisibility(View.GONE);
                    showEmptyState(true, err.getMessage());
                    return;
                } else {
                    layMain.setVisibility(View.VISIBLE);
                    showEmptyState(false, "");
                }

                try {
                    JSONObject jsonObject = baseResponse.getJsonObject();
                    // This logs before the null check below, so a null object is logged as "null".
                    Logger.d("jsonObject " + jsonObject);

                    if (jsonObject != null) {
                        quizModel = new QuizModel(jsonObject);
                        // isApplied == 1 means this user already voted, so the result view is
                        // shown instead of the choices.
                        hasVoted = quizModel.getIsApplied() == 1;

                        // optInt gives 0 and optString gives an empty string when a key is
                        // missing, so trim() always has a value to work on.
                        int totalVotes = jsonObject.optInt("total_votes");
                        tvVotes.setText(getString(R.string.votes, String.valueOf(totalVotes)));
                        String timeLeft = jsonObject.optString("remaining_time");
                        newsFeedId = jsonObject.optString("newsfeed_id");
                        // The time-left label changes only for a non-blank value; otherwise it
                        // keeps its layout text.
                        if (!AppUtils.isEmptyString(timeLeft.trim()))
                            tvLeftTIme.setText(getString(R.string.time_left, timeLeft));
                    }

                    // If the response had no JSON object, hasVoted and quizModel keep their
                    // earlier values.
                    if (hasVoted) {
                        layResult.setVisibility(View.VISIBLE);
                        layAnswer.setVisibility(View.GONE);
                        btnVote.setVisibility(View.GONE);
                        btnShare.setVisibility(View.VISIBLE);
                        if (quizModel != null && quizModel.getListQuestions() != null) {
                            // Only the first question is read; both the question text and the
                            // result adapter come from index 0.
                            QuizQuestion quizQuestion = quizModel.getListQuestions().get(0);
                            tvQuestion.setText(quizQuestion.getQuestion());
                            resultAdapter = new PollAnswerAdapter(PollActivity.this, quizModel.getListQuestions().get(0).getListAnswers());
                            recycleAnswersResult.setAdapter(resultAdapter);
                        }
                    } else if (quizModel != null && quizModel.getListQuestions() != null) {
                        // Reached only with a non-null quizModel and question list, which
                        // showQuestion relies on.
                        showQuestion();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showQuestion() {
        // Needs at least one question in the list; get(0) throws on an empty list.
        QuizQuestion quizQuestion = quizModel.getListQuestions().get(0);
        btnShare.setVisibility(View.GONE);

        tvQuestion.setText(quizQuestion.getQuestion());
        if (quizQuestion.getPhoto() == null) {
            ivQuestion.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(this, quizQuestion.getPhoto(), ivQuestion, false, false, -1, false, null, "", "question/");
            // Image height is 38% of screen width in integer math, e.g. 1080 px gives 1080*38/100
            // = 410 px.
            int h = ((getResources().getDisplayMetrics().widthPixels * 38) / 100);
            ivQuestion.getLayoutParams().height = h;
        }

        // With no answers no adapter is made, so answerAdapter stays null and btnVote submits
        // nothing.
        if (quizQuestion.getListAnswers().size() > 0) {
            recycleAnswers.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stores the tapped row index and its data in the adapter; btnVote later reads
                    // selectedPosition to find the answer.
                    answerAdapter.setSelectedPosition(position, answerAdapter.getData().get(position));
                }
            });
            answerAdapter = new QuizAnswerAdapter(this, quizModel.getListQuestions().get(0).getListAnswers());
            answerAdapter.showResult = false;
            recycleAnswers.setAdapter(answerAdapter);

            Typeface font_roboto_regular = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_regular));

            // Each radio button gets id index + 1, so the third answer gets id 3.
            for (int i = 0; i < quizQuestion.getListAnswers().size(); i++) {
                QuizAnswer row = quizQuestion.getListAnswers().get(i);

                try {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setId(i + 1);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    radioButton.setTypeface(font_roboto_regular);
                    radioButton.setTextColor(ContextCompat.getColor(this, R.color.black_text));
                    radioButton.setText(row.getAnswer());
                    radioQuestion.addView(radioButton);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * true shows the blank-state picture with the message as title and hides the detail text;
     * false only hides the empty view.
     */
    private void showEmptyState(boolean isEmptyList, String message) {
        if (isEmptyList) {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.blankstate_quiz_poll);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnVote)
    void btnVote(View view) {

        // A toast is shown only when an adapter exists and no row is chosen (-1); with a null
        // adapter the else branch also skips submitting.
        if (answerAdapter != null && answerAdapter.selectedPosition == -1) {
            AppUtils.showToast(PollActivity.this, getString(R.string.error_select_answer_poll), Toast.LENGTH_LONG, true);
            return;
        } else {
            if ((quizModel != null && answerAdapter != null)) {
                // selectedPosition indexes the same answer list the adapter was built from, so it
                // picks the same answer.
                QuizAnswer quizAnswer = quizModel.getListQuestions().get(0).getListAnswers().get(answerAdapter.selectedPosition);
                // Marks the chosen answer, and only it (a vote again after a failed one), so
                // submitVote can find its id while building the payload.
                for (QuizAnswer answer : quizModel.getListQuestions().get(0).getListAnswers()) {
                    answer.setIsAnswered(answer == quizAnswer ? 1 : 0);
                }
                submitVote();
            }
        }
    }

    @OnClick(R.id.btnShare)
    void btnShare(View view) {
        // Spaces in the id become hyphens, e.g. "12 ab" turns into a path ending in "12-ab".
        shareUrl = "http://sharehost.example/cricketfeed/" + newsFeedId;
        shareUrl = shareUrl.replace(" ", "-");
        // layShare is the view that is captured into the shared image.
        shareWithPermission(layShare);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The custom font span covers the whole title; without an action bar the platform title is
        // used instead.
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);

            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), PollActivity.this);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * The payload holds one entry for the question, listing every answer with its flags; answer_id
     * is the id of the answer whose isAnswered is 1, or 0 if none is marked.
     */
    private void submitVote() {
        progressBar.setVisibility(View.VISIBLE);
        JSONObject voteParams = new JSONObject();
        JSONArray answers = new JSONArray();
        try {

            int answerId = 0;
            QuizQuestion quizQuestion = quizModel.getListQuestions().get(0);
            JSONObject entry = new JSONObject();
            entry.put("question_id", quizQuestion.getQuestionId());
            entry.put("question", quizQuestion.getQuestion());
            entry.put("photo", quizQuestion.getPhoto());
            JSONArray questionAnswers = new JSONArray();
            for (int a = 0; a < quizQuestion.getListAnswers().size(); a++) {
                QuizAnswer quizAnswer = quizQuestion.getListAnswers().get(a);
                JSONObject objAnswer = new JSONObject();
                objAnswer.put("question_id", quizQuestion.getQuestionId());
                objAnswer.put("question", quizQuestion.getQuestion());
                objAnswer.put("photo", quizQuestion.getPhoto());
                objAnswer.put("answer", quizAnswer.getAnswer());
                objAnswer.put("answer_id", quizAnswer.getAnswerId());
                objAnswer.put("isCorrect", quizAnswer.getIsCorrect());
                objAnswer.put("isAnswered", quizAnswer.getIsAnswered());
                if (quizAnswer.getIsAnswered() == 1) {
                    answerId = quizAnswer.getAnswerId();
                }
                questionAnswers.put(objAnswer);
            }

            entry.put("answers", questionAnswers);
            answers.put(entry);

            voteParams.put("user_survey_id", quizModel.getUserEngagementId());
            voteParams.put("type", "POLL");
            voteParams.put("answer_id", answerId);
            voteParams.put("question_id", quizQuestion.getQuestionId());
            voteParams.put("answers", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.json(voteParams.toString());

        // The request takes a Gson JsonObject, so the org.json object is serialized to text and
        // parsed again.
        JsonObject postParams = new GsonBuilder().create().fromJson(voteParams.toString(), JsonObject.class);

        ApiCallManager.enqueue("submit-quiz_data", NorviRex.apiWithHeaders.submitQuizData(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), postParams), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                // On error only the progress bar changes; the choices stay on screen so the user
                // can vote again.
                if (err != null) {
                    Logger.d("err " + err);
                    return;
                }

                try {
                    JSONObject jsonObject = baseResponse.getJsonObject();
                    Logger.d("jsonObject " + jsonObject);

                    if (jsonObject != null) {
                        quizModel = new QuizModel(jsonObject);
                        hasVoted = quizModel.getIsApplied() == 1;

                        // The only place attempted is set, and it mirrors the server's isApplied
                        // flag.
                        attempted = quizModel.getIsApplied() == 1;

                        int totalVotes = jsonObject.optInt("total_votes");
                        tvVotes.setText(getString(R.string.votes, String.valueOf(totalVotes)));
                        String timeLeft = jsonObject.optString("remaining_time");

                        if (!AppUtils.isEmptyString(timeLeft.trim()))
                            tvLeftTIme.setText(getString(R.string.time_left, timeLeft));

                        newsFeedId = jsonObject.optString("newsfeed_id");
                    }

                    // The switch to results happens even when the reply had no JSON object, in
                    // which case the earlier quizModel fills the list.
                    layAnswer.setVisibility(View.GONE);
                    btnVote.setVisibility(View.GONE);
                    layResult.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.VISIBLE);

                    resultAdapter = new PollAnswerAdapter(PollActivity.this, quizModel.getListQuestions().get(0).getListAnswers());
                    recycleAnswersResult.setAdapter(resultAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void shareWithPermission(View view) {
        // Below API 23 storage permission is granted at install time, so the image is shared
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareImage(view);
        } else {

            if (ContextCompat.checkSelfPermission(PollActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareImage(view);
            } else {
                // Ask for one permission
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button asks for permission; request code 102 is
                        // matched in onRequestPermissionsResult, and "not now" just closes the
                        // dialog.
                        if (v.getId() == R.id.btnPositive) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        }
                    }
                };

                AppUtils.showAlertDialog(PollActivity.this, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), onClickListener);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Rechecks the permission itself rather than reading grantResults; on a grant it resumes
        // the share of layShare.
        switch (requestCode) {
            case 102:
                if (ContextCompat.checkSelfPermission(PollActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage(layShare);
                } else {
                    AppUtils.showToast(PollActivity.this, getString(R.string.permission_not_granted), Toast.LENGTH_LONG, false);
                }
                break;
        }
    }

    private void shareImage(View view) {
        try {
            // The share text is poll_share_msg formatted with the question, then a newline and
            // shareUrl; any exception is only printed.
            AppUtils.shareImage(this, createShareBitmap(view), "image/*", "Share Via", getString(R.string.poll_share_msg, tvQuestion.getText().toString()) + "\n" + shareUrl, false, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when anything throws, e.g. a view not yet laid out with zero width or height
     * makes createBitmap fail.
     */
    private Bitmap createShareBitmap(View view) {
        try {
            Bitmap desiredBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(desiredBitmap);
            Bitmap bmpLogo = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo);
            view.draw(canvas);

            // draw the website link into a separate text strip
            Bitmap bitmapShareText = Bitmap.createBitmap(canvas.getWidth(), 80, Bitmap.Config.ARGB_8888);
            Canvas canvasText = new Canvas(bitmapShareText);
            Typeface font_roboto_regular = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_regular));

            Paint textPaint = new Paint();
            textPaint.setColor(ContextCompat.getColor(this, R.color.black_text));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(font_roboto_regular);
            textPaint.setTextSize(40);

            canvasText.drawText(getString(R.string.website_link), canvasText.getWidth() / 2, 30, textPaint);

            // stack logo, captured view and text strip vertically
            Bitmap mergeBitmap = Bitmap.createBitmap(desiredBitmap.getWidth(), desiredBitmap.getHeight() + bmpLogo.getHeight() + bitmapShareText.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(mergeBitmap);
            // The new ARGB bitmap starts transparent, so it is filled with the background colour
            // first.
            comboImage.drawColor(ContextCompat.getColor(this, R.color.background_color_old));
            int paddingTop = 10;
            // The logo is centred at y = 10, the view goes at logo height + 20, and the strip at
            // logo height + view height + 30; with the numbers above that is y = 140 and y = 1150.
            comboImage.drawBitmap(bmpLogo, desiredBitmap.getWidth() / 2 - bmpLogo.getWidth() / 2, paddingTop, null);
            comboImage.drawBitmap(desiredBitmap, 0, bmpLogo.getHeight() + 20, null);
            comboImage.drawBitmap(bitmapShareText, 0, bmpLogo.getHeight() + desiredBitmap.getHeight() + 30, null);

            return mergeBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
