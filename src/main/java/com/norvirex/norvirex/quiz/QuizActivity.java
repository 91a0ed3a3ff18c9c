/*
 * Runs one quiz, one question at a time. onCreate binds the views, reads the extras and calls
 * loadQuizData, which builds quizModel from the response. A quiz already taken goes straight to
 * showScore; otherwise question 0 is shown. Each tap on the button goes through nextQuestion,
 * which writes the chosen row into the isAnswered flags of that question's answers. On the last
 * question it calls submitQuiz, which serialises the whole model, posts it and replaces quizModel
 * with the server's reply before showing the score. questionIndex and answerAdapter always
 * describe the question on screen, and back and home both call setAttemptedResult before
 * finishing.
 */
package com.norvirex.norvirex.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays one quiz (extras "extra_quiz_id" and "activity_title", as QuizPollFragment sends them):
 * the questions one at a time, one answer each, then the answers go to the server the way
 * PollActivity sends a vote (type QUIZ) and the score it returns is shown. A quiz already taken
 * opens on its score. Like PollActivity, it reports "attempted" to the caller once the quiz is
 * known to be taken.
 */
public class QuizActivity extends BaseActivity {

    /**
     * Visible during both the quiz load and the submission.
     */
    private ProgressBar progressBar;
    private View layMain;
    private View layResult;
    private View viewEmpty;
    private TextView tvQuestionCount;
    private TextView tvQuestion;
    private TextView tvScore;
    private TextView tvTitle;
    private ImageView ivQuestion;
    private RecyclerView recycleAnswers;
    private Button btnNext;

    /**
     * Replaced for each question, and null until the first question is shown, which nextQuestion
     * checks.
     */
    QuizAnswerAdapter answerAdapter;
    private QuizModel quizModel;
    /**
     * Read with getInt, so a missing extra gives 0.
     */
    private int quizId;
    /**
     * Index into quizModel's question list of the question on screen; only showQuestion sets it.
     */
    private int questionIndex;
    /** The quiz is taken (the server's already-applied flag); a result is returned on leaving. */
    private boolean hasAttempted;
    /** True only when the answers were sent from this screen and accepted. */
    private boolean attempted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        progressBar = findViewById(R.id.progressBar);
        layMain = findViewById(R.id.layMain);
        layResult = findViewById(R.id.layResult);
        viewEmpty = findViewById(R.id.layoutEmptyView);
        tvQuestionCount = findViewById(R.id.tvQuestionCount);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvScore = findViewById(R.id.tvScore);
        tvTitle = findViewById(R.id.tvTitle);
        ivQuestion = findViewById(R.id.ivQuestion);
        recycleAnswers = findViewById(R.id.recycleAnswers);
        btnNext = findViewById(R.id.btnNext);

        quizId = getIntent().getExtras().getInt("extra_quiz_id");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title extra is optional; the quiz title string is the fallback.
        setTitle(getIntent().getExtras().getString("activity_title", getString(R.string.title_quiz_activity)));

        recycleAnswers.setLayoutManager(new LinearLayoutManager(this));
        // Added once but still valid after the adapter is swapped, because it reads the current
        // answerAdapter field. The tapped position and item become the adapter's selection, which
        // nextQuestion reads.
        recycleAnswers.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                answerAdapter.setSelectedPosition(position, answerAdapter.getData().get(position));
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        loadQuizData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result must be set before finishing so the caller receives it.
            setAttemptedResult();
            AppUtils.finishActivity(QuizActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setAttemptedResult();
        AppUtils.finishActivity(QuizActivity.this);
    }

    private void setAttemptedResult() {
        // When the quiz is not taken, no result is set, so the caller gets Android's default
        // RESULT_CANCELED. A quiz that was already taken on opening returns RESULT_OK with
        // attempted false.
        if (hasAttempted) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("attempted", attempted);
            setResult(Activity.RESULT_OK, returnIntent);
        }
    }

    private void loadQuizData() {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get-quiz_data", NorviRex.apiWithHeaders.getQuizData(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), quizId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                if (err != null) {
                    layMain.setVisibility(View.GONE);
                    // On error the question area is hidden and the server's message fills the
                    // empty view.
                    showEmptyState(err.getMessage());
                    return;
                }
                try {
                    JSONObject jsonObject = baseResponse.getJsonObject();
                    // A response with no body leaves only the spinner hidden, and nothing else is
                    // shown.
                    if (jsonObject == null) {
                        return;
                    }
                    quizModel = new QuizModel(jsonObject);
                    hasAttempted = quizModel.getIsApplied() == 1;
                    if (hasAttempted) {
                        showScore();
                    } else if (quizModel.getListQuestions() != null) {
                        layMain.setVisibility(View.VISIBLE);
                        showQuestion(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showQuestion(int index) {
        questionIndex = index;
        // Callers pass 0 or an index checked against the list size in nextQuestion.
        QuizQuestion quizQuestion = quizModel.getListQuestions().get(index);
        int total = quizModel.getListQuestions().size();
        // The counter is 1-based: index 2 of 5 questions shows 3 and 5.
        tvQuestionCount.setText(getString(R.string.quiz_question_count, index + 1, total));
        tvQuestion.setText(quizQuestion.getQuestion());
        // The image view is hidden when the question has no photo, and shown and loaded when it
        // has one.
        if (quizQuestion.getPhoto() == null) {
            ivQuestion.setVisibility(View.GONE);
        } else {
            ivQuestion.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, quizQuestion.getPhoto(), ivQuestion, false, false, -1, false, null, "", "question/");
        }
        answerAdapter = new QuizAnswerAdapter(this, quizQuestion.getListAnswers());
        // Set before the adapter is attached to the list.
        answerAdapter.showResult = false;
        recycleAnswers.setAdapter(answerAdapter);
        // The last question gets the submit label: with 3 questions, index 2 shows it and indexes
        // 0 and 1 show next.
        btnNext.setText(getString(index == total - 1 ? R.string.submit : R.string.btn_next));
    }

    /** Records the picked answer of the shown question, then shows the next one or sends them all. */
    private void nextQuestion() {
        // Covers a tap before the quiz has loaded.
        if (answerAdapter == null) {
            return;
        }
        // -1 means no answer row is selected yet.
        if (answerAdapter.selectedPosition == -1) {
            AppUtils.showToast(QuizActivity.this, getString(R.string.error_select_answer_quiz), Toast.LENGTH_LONG, true);
            return;
        }
        QuizQuestion quizQuestion = quizModel.getListQuestions().get(questionIndex);
        // Every answer's flag is rewritten, so exactly one answer per question has isAnswered set
        // to 1, even when this question is sent again.
        for (int a = 0; a < quizQuestion.getListAnswers().size(); a++) {
            quizQuestion.getListAnswers().get(a).setIsAnswered(a == answerAdapter.selectedPosition ? 1 : 0);
        }
        // With 3 questions, indexes 0 and 1 advance and index 2 submits. If submitting fails,
        // questionIndex stays on the last question, so the next tap re-records it and sends the
        // whole quiz again.
        if (questionIndex + 1 < quizModel.getListQuestions().size()) {
            showQuestion(questionIndex + 1);
        } else {
            submitQuiz();
        }
    }

    /** Sends every question with its answers and their isAnswered flags, as PollActivity does for one. */
    private void submitQuiz() {
        // Payload: user_survey_id, type QUIZ, and one entry per question whose answers repeat that
        // question's id, text and photo next to each answer's id, text, isCorrect and isAnswered.
        JSONObject quizParams = new JSONObject();
        JSONArray answers = new JSONArray();
        try {
            for (QuizQuestion quizQuestion : quizModel.getListQuestions()) {
                JSONObject entry = new JSONObject();
                entry.put("question_id", quizQuestion.getQuestionId());
                entry.put("question", quizQuestion.getQuestion());
                entry.put("photo", quizQuestion.getPhoto());
                JSONArray questionAnswers = new JSONArray();
                for (QuizAnswer quizAnswer : quizQuestion.getListAnswers()) {
                    JSONObject objAnswer = new JSONObject();
                    objAnswer.put("question_id", quizQuestion.getQuestionId());
                    objAnswer.put("question", quizQuestion.getQuestion());
                    objAnswer.put("photo", quizQuestion.getPhoto());
                    objAnswer.put("answer", quizAnswer.getAnswer());
                    objAnswer.put("answer_id", quizAnswer.getAnswerId());
                    objAnswer.put("isCorrect", quizAnswer.getIsCorrect());
                    objAnswer.put("isAnswered", quizAnswer.getIsAnswered());
                    questionAnswers.put(objAnswer);
                }
                entry.put("answers", questionAnswers);
                answers.put(entry);
            }
            quizParams.put("user_survey_id", quizModel.getUserEngagementId());
            quizParams.put("type", "QUIZ");
            quizParams.put("answers", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request takes a Gson JsonObject, so the org.json payload is re-parsed from its text.
        JsonObject postParams = new GsonBuilder().create().fromJson(quizParams.toString(), JsonObject.class);

        progressBar.setVisibility(View.VISIBLE);
        // The button is disabled while the request is in flight so the quiz cannot be sent twice;
        // the callback re-enables it in every case.
        btnNext.setEnabled(false);
        ApiCallManager.enqueue("submit-quiz_data", NorviRex.apiWithHeaders.submitQuizData(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), postParams), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                btnNext.setEnabled(true);
                if (err != null) {
                    // The model and its flags are kept, so tapping submit again resends the same
                    // answers.
                    AppUtils.showToast(QuizActivity.this, err.getMessage(), 3, false);
                    return;
                }
                try {
                    JSONObject jsonObject = baseResponse.getJsonObject();
                    if (jsonObject != null) {
                        // Without a body the old model is kept, and its own isApplied value
                        // decides what follows.
                        quizModel = new QuizModel(jsonObject);
                    }
                    hasAttempted = quizModel.getIsApplied() == 1;
                    // attempted is true only when the server's reply reports the quiz as applied.
                    attempted = hasAttempted;
                    showScore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showScore() {
        layMain.setVisibility(View.GONE);
        layResult.setVisibility(View.VISIBLE);
        // Both counts come from the model the server returned; nothing is counted on the device.
        tvScore.setText(getString(R.string.quiz_score, quizModel.getTotalCorrectQuestions(), quizModel.getTotalQuestions()));
    }

    private void showEmptyState(String message) {
        viewEmpty.setVisibility(View.VISIBLE);
        // Only the message is set; the other views in the empty layout stay as the layout defines
        // them.
        tvTitle.setText(message);
    }
}
