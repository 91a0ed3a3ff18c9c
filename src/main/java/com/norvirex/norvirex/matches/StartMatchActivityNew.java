/*
 * Collects the settings of a match and creates it. Team and squad picks come back through
 * onActivityResult under request codes 1 to 4, and Next, Save for later and Match official each
 * call createMatch with a follow-up code. For a new match, createMatch validates the form and asks
 * once whether to use an upcoming scheduled match between the teams. It then creates the match on
 * the server, stores teams, squads and the match in the local cache and sends each squad, after
 * which afterCreate saves two per-match switches and moves on. A match passed in the intent skips
 * validation and creation; only the squads picked here are stored and sent.
 */
package com.norvirex.norvirex.matches;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.Switch;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.AddPlayingSquadRequest;
import com.norvirex.norvirex.api.request.CreateMatchRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.Ground;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayerMapping;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The new match form: both teams with their playing squads, overs, innings, ball type, city,
 * ground and date. The match is created on the server and stored here with its teams and squads;
 * Next goes on to the toss, Save for later keeps it for another day.
 */
public class StartMatchActivityNew extends AppCompatActivity {

    /**
     * These views are bound in onCreate by ButterKnife.bind; the team and squad TextViews ending
     * in 1 are twins that showTeams keeps equal to their counterparts.
     */
    EditText etOvers;
    AutoCompleteTextView acGround;
    AutoCompleteTextView acCityOrTown;
    EditText etDateTime;
    CircleImageView imgTeamA, cvTeamA, cvTeamB, imgTeamB, imgCaptainTeamA, imgCaptainTeamA1, imgCaptainTeamB, imgCaptainTeamB1,
            imgTeamA1, cvTeamA1, cvTeamB1, imgTeamB1;
    ImageView imgPlusA, imgPlusB, imgPlusA1, imgPlusB1;
    TextView tvTeamA, tvTeamASquad, tvTeamBSquad, tvTeamB, tvTeamA1, tvTeamASquad1, tvTeamBSquad1, tvTeamB1;
    Button btnNext, btnSaveForLater, btnMatchOfficial;
    LinearLayout layoutMatchData, layoutButtonSaveOrNext;
    RadioButton rbTennis, rbLeather, rbOther, rbOneInning, rbTwoInning;
    TextInputLayout ilOvers;
    FrameLayout layTeamA1, layTeamA2, layTeamB1, layTeamB2;
    RelativeLayout viewVS, viewVS2;
    LinearLayout layTeamNameA1, layTeamNameA2, layTeamNameB1, layTeamNameB2;
    Switch switchNoBallRunCount, switchWagon;

    private Team teamA, teamB;
    /**
     * The squads start empty so the size checks and labels work before any squad is picked; they
     * are replaced by the lists that PlayingSquadActivityNew returns.
     */
    private ArrayList<Player> squadA = new ArrayList<>(), squadB = new ArrayList<>();
    /**
     * Both are 0 when not passed in the intent, and an upcoming match picked later overwrites
     * both.
     */
    private int tournamentId, tournamentRoundId;
    /**
     * Non-null when the screen opens for an existing match, and also once a new match is created;
     * createMatch branches on it.
     */
    private Match match;
    private MultipleMatchItem upcomingMatch;
    /**
     * Set before the upcoming-match lookup, so the lookup runs at most once and createMatch can be
     * re-entered from its callback without looping.
     */
    private boolean upcomingAsked;
    private ArrayList<City> cities = new ArrayList<>();
    private ArrayList<Ground> grounds = new ArrayList<>();
    /**
     * Starts at the current time; the pickers change it and etDateTime shows it.
     */
    private final Calendar matchDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_match_new);
        ButterKnife.bind(this);
        setTitle(getString(R.string.title_start_match));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tournamentId = getIntent().getIntExtra("tournament_id", 0);
        tournamentRoundId = getIntent().getIntExtra("tournament_round_id", 0);
        teamA = getIntent().getParcelableExtra("selected_team_a");
        teamB = getIntent().getParcelableExtra("selected_team_b");
        match = getIntent().getParcelableExtra("match");
        if (match != null) {
            // a match set up before keeps its settings, which afterCreate writes again
            switchWagon.setChecked(AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean("waagon_eneble-" + match.getPkMatchId(), true));
            // The preference stores whether no-ball runs are not counted, so the switch shows the
            // inverse; with nothing stored the switch is on.
            switchNoBallRunCount.setChecked(!AppPreferences.getInstance(this, PrefKeys.DONT_COUNT_NOBALL_RUN).getBoolean(String.valueOf(match.getPkMatchId()), false));
        }
        showTeams();

        cities = NorviRex.cache.getActiveCities();
        ArrayList<String> cityNames = new ArrayList<>();
        for (City city : cities) {
            cityNames.add(city.getCityName());
        }
        acCityOrTown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cityNames));
        acCityOrTown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ground list is reloaded for the chosen city, with the city id looked up from
                // the city's name.
                loadGrounds(NorviRex.cache.getCityId(acCityOrTown.getText().toString()));
            }
        });
        // The text shows year-month-day hour:minute with seconds fixed at 00; %tm prints the month
        // starting from 01, although Calendar counts months from 0.
        etDateTime.setText(String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM:00", matchDate));
    }

    private void loadGrounds(int cityId) {
        // Kept in the field because createMatch matches the typed ground name against this list.
        grounds = NorviRex.cache.getGroundsByCity(cityId);
        ArrayList<String> groundNames = new ArrayList<>();
        for (Ground ground : grounds) {
            groundNames.add(ground.getGroundName());
        }
        acGround.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, groundNames));
    }

    private void showTeams() {
        // Each label is copied to its twin in the second layout so both show the same text; the
        // counts come from the squad list sizes.
        tvTeamA.setText(teamA != null ? teamA.getName() : getString(R.string.select_team_a));
        tvTeamA1.setText(tvTeamA.getText());
        tvTeamB.setText(teamB != null ? teamB.getName() : getString(R.string.select_team_b));
        tvTeamB1.setText(tvTeamB.getText());
        tvTeamASquad.setText(getString(R.string.squad_size, squadA.size()));
        tvTeamASquad1.setText(tvTeamASquad.getText());
        tvTeamBSquad.setText(getString(R.string.squad_size, squadB.size()));
        tvTeamBSquad1.setText(tvTeamBSquad.getText());
    }

    void selectTeamAClick(View view) {
        openTeamSelection(1, teamB);
    }

    void selectTeamBClick(View view) {
        openTeamSelection(2, teamA);
    }

    /**
     * Request code 1 or 2 tells onActivityResult which side the picked team belongs to; once the
     * other side is chosen, its id is passed as teamId.
     */
    private void openTeamSelection(int requestCode, Team otherTeam) {
        Intent intent = new Intent(this, TeamSelectionActivity.class);
        intent.putExtra("activity_title", getString(R.string.title_select_team));
        intent.putExtra("tournament_id", tournamentId);
        if (otherTeam != null) {
            intent.putExtra("teamId", otherTeam.getPk_teamID());
        }
        startActivityForResult(intent, requestCode);
    }

    void btnPlayingSquadForTeamA(View view) {
        openSquad(3, teamA);
    }

    void btnPlayingSquadForTeamB(View view) {
        openSquad(4, teamB);
    }

    /**
     * Squad picks use request codes 3 and 4; a side with no team yet shows an error instead.
     */
    private void openSquad(int requestCode, Team team) {
        if (team == null) {
            AppUtils.showToast(this, getString(R.string.error_select_both_teams), 1, false);
            return;
        }
        Intent intent = new Intent(this, PlayingSquadActivityNew.class);
        intent.putExtra("selected_team_name", team);
        startActivityForResult(intent, requestCode);
    }

    void etDateOrTime(View view) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // DatePicker months are zero-based like Calendar's, so the values go straight in.
                // The time picker opens only after a date is set, in 24-hour mode and starting
                // from the stored time.
                matchDate.set(year, month, day);
                new TimePickerDialog(StartMatchActivityNew.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        matchDate.set(Calendar.HOUR_OF_DAY, hour);
                        matchDate.set(Calendar.MINUTE, minute);
                        etDateTime.setText(String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM:00", matchDate));
                    }
                }, matchDate.get(Calendar.HOUR_OF_DAY), matchDate.get(Calendar.MINUTE), true).show();
            }
        }, matchDate.get(Calendar.YEAR), matchDate.get(Calendar.MONTH), matchDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    void btnMatchOfficial(View view) {
        createMatch(2);
    }

    void btnNext(View view) {
        createMatch(0);
    }

    void btnSaveForLater() {
        createMatch(1);
    }

    /**
     * then: 0 goes on to the toss, 1 closes the form, 2 opens the match officials.
     */
    private void createMatch(final int then) {
        if (match != null) {
            // A scheduled match is on the server already: the squads picked here are kept and sent.
            if (squadA.size() > 0) {
                storeTeam(teamA, squadA, match.getPkMatchId());
                sendSquad(match.getPkMatchId(), teamA, squadA);
            }
            if (squadB.size() > 0) {
                storeTeam(teamB, squadB, match.getPkMatchId());
                sendSquad(match.getPkMatchId(), teamB, squadB);
            }
            afterCreate(then);
            return;
        }
        // A new match needs both teams and at least two players per side. Overs are required only
        // for one innings and must be positive: "0" or an empty field is rejected when one innings
        // is checked, while an empty field with two innings is accepted and becomes 0 overs.
        if (teamA == null || teamB == null) {
            AppUtils.showToast(this, getString(R.string.error_select_both_teams), 1, false);
            return;
        }
        if (squadA.size() < 2 || squadB.size() < 2) {
            AppUtils.showToast(this, getString(R.string.error_select_playing_squad), 1, false);
            return;
        }
        final String overs = etOvers.getText().toString().trim();
        if (rbOneInning.isChecked() && (AppUtils.isEmptyString(overs) || Integer.parseInt(overs) <= 0)) {
            ilOvers.setError(getString(R.string.error_enter_overs));
            return;
        }
        // The typed city text is looked up by name, and 0 means no known city matched.
        final int cityId = NorviRex.cache.getCityId(acCityOrTown.getText().toString());
        if (cityId == 0) {
            AppUtils.showToast(this, getString(R.string.error_select_city), 1, false);
            return;
        }
        // The first attempt stops here and re-enters createMatch from the lookup callback or from
        // its activity result, with the same then.
        if (!upcomingAsked) {
            askUpcomingMatch(then);
            return;
        }
        // The typed ground is matched case-insensitively against the loaded grounds, and the last
        // match wins. When nothing matches, 0 is sent as the ground id, while the typed name is
        // sent alongside in every case.
        int groundId = 0;
        for (Ground ground : grounds) {
            if (ground.getGroundName().equalsIgnoreCase(acGround.getText().toString())) {
                groundId = ground.getPkGroundId();
            }
        }
        final int fkGroundId = groundId;
        // Leather takes precedence over tennis, and anything else is sent as OTHER.
        final String ballType = rbLeather.isChecked() ? "LEATHER" : rbTennis.isChecked() ? "TENNIS" : "OTHER";
        final int inning = rbTwoInning.isChecked() ? 2 : 1;
        // Two innings make the match "Test"; otherwise it is "Limited Overs".
        final String matchType = inning == 2 ? "Test" : "Limited Overs";
        final String dateTime = etDateTime.getText().toString();
        final int totalOvers = AppUtils.isEmptyString(overs) ? 0 : Integer.parseInt(overs);
        // The upcoming match id is sent when one was picked, and null otherwise.
        CreateMatchRequest request = new CreateMatchRequest(upcomingMatch != null ? String.valueOf(upcomingMatch.getMatchId()) : null, String.valueOf(teamA.getPk_teamID()), String.valueOf(teamB.getPk_teamID()),
                String.valueOf(cityId), String.valueOf(fkGroundId), acGround.getText().toString(), dateTime, totalOvers, ballType, inning,
                matchType, tournamentId, tournamentRoundId, 0);
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("create_match", NorviRex.apiWithHeaders.createMatch(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(StartMatchActivityNew.this, err.getMessage(), 1, false);
                    return;
                }
                // The server's match_id keys every local row. Teams and squads are stored before
                // the match row, the match date has 'T' in place of the space, and the innings
                // starts at 1 and is persisted.
                int matchId = ((JsonObject) response.getData()).get("match_id").getAsInt();
                storeTeam(teamA, squadA, matchId);
                storeTeam(teamB, squadB, matchId);
                match = NorviRex.cache.insertMatch(matchId, matchType, ballType, String.valueOf(totalOvers), fkGroundId, dateTime.replace(' ', 'T'),
                        NorviRex.getInstance().getCurrentUser().getUserId(), AppUtils.getCurrentDateTime(), inning, teamA, teamB,
                        tournamentId, tournamentRoundId);
                match.setCurrentInning(1);
                NorviRex.cache.updateMatch(matchId, match.getContentValueInning());
                // The squads are sent only after local storage, and afterCreate does not wait for
                // those requests.
                sendSquad(matchId, teamA, squadA);
                sendSquad(matchId, teamB, squadB);
                afterCreate(then);
            }
        });
    }

    /**
     * Upcoming matches scheduled between the two teams are offered first; the request code carries then.
     */
    private void askUpcomingMatch(final int then) {
        upcomingAsked = true;
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("get_upcoming_match_by_team", NorviRex.apiWithHeaders.getUpcomingMatchByTeam(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), teamA.getPk_teamID(), teamB.getPk_teamID()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                // An error or an empty list falls straight back to createMatch, which now passes
                // the check and creates a new match.
                if (err != null || ((JsonArray) response.getData()).size() == 0) {
                    createMatch(then);
                    return;
                }
                Intent intent = new Intent(StartMatchActivityNew.this, SelectUpcomingMatchActivity.class);
                intent.putExtra("matchArray", response.getData().toString());
                // The request code is 5 plus then, so Save for later (1) uses 6, and
                // onActivityResult subtracts 5 to recover it.
                startActivityForResult(intent, 5 + then);
            }
        });
    }

    /**
     * The team, its players and the playing squad of the match are kept locally for scoring.
     */
    private void storeTeam(Team team, ArrayList<Player> squad, int matchId) {
        // The team row is written first. For each player, any existing squad row for this match is
        // deleted so storing the squad again does not duplicate it, and the three arrays are
        // inserted as batches after the loop.
        NorviRex.cache.insertRows(DatabaseContract.TeamMaster.tableName, new ContentValues[]{team.getContentValue()});
        ContentValues[] users = new ContentValues[squad.size()];
        ContentValues[] mappings = new ContentValues[squad.size()];
        ContentValues[] squadRows = new ContentValues[squad.size()];
        for (int i = 0; i < squad.size(); i++) {
            Player player = squad.get(i);
            NorviRex.cache.deleteSquadPlayer(matchId, team.getPk_teamID(), player.getPkPlayerId());
            users[i] = player.getContentValue();
            mappings[i] = new TeamPlayerMapping(team.getPk_teamID(), player.getPkPlayerId(), 0, player.getPlayerSkill()).getContentValue();
            ContentValues row = new ContentValues();
            row.put(DatabaseContract.MatchPlayingSquad.matchIdColumn, matchId);
            row.put(DatabaseContract.MatchPlayingSquad.teamIdColumn, team.getPk_teamID());
            row.put(DatabaseContract.MatchPlayingSquad.playerIdColumn, player.getPkPlayerId());
            row.put(DatabaseContract.MatchPlayingSquad.playerNameColumn, player.getName());
            // New squad rows start with the captain, keeper, substitute and active-keeper flags
            // and the bye runs all at zero.
            row.put(DatabaseContract.MatchPlayingSquad.isCaptainColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.isWicketKeeperColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.isSubstituteColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.isActiveWicketKeeperColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.totalByeRunColumn, 0);
            squadRows[i] = row;
        }
        NorviRex.cache.insertRows(DatabaseContract.UserMaster.tableName, users);
        NorviRex.cache.insertRows(DatabaseContract.TeamPlayerMapping.tableName, mappings);
        NorviRex.cache.insertRows(DatabaseContract.MatchPlayingSquad.tableName, squadRows);
    }

    /**
     * Sends the squad's player ids to the server; only an error is reported, as a toast, and the
     * caller does not wait for the response.
     */
    private void sendSquad(int matchId, Team team, ArrayList<Player> squad) {
        JsonArray playerIds = new JsonArray();
        for (Player player : squad) {
            playerIds.add(player.getPkPlayerId());
        }
        ApiCallManager.enqueue("add_playing_squad", NorviRex.apiWithHeaders.addPlayingSquad(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), new AddPlayingSquadRequest(matchId, playerIds, team.getPk_teamID(), 0, 0, 0)),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse response) {
                        if (err != null) {
                            AppUtils.showToast(StartMatchActivityNew.this, err.getMessage(), 1, false);
                        }
                    }
                });
    }

    private void afterCreate(int then) {
        // Both switches are saved under the match id, the no-ball one inverted as in onCreate;
        // this runs for all three follow-ups.
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("waagon_eneble-" + match.getPkMatchId(), switchWagon.isChecked());
        AppPreferences.getInstance(this, PrefKeys.DONT_COUNT_NOBALL_RUN).putBoolean(String.valueOf(match.getPkMatchId()), !switchNoBallRunCount.isChecked());
        if (then == 0) {
            Intent intent = new Intent(this, TossActivity.class);
            intent.putExtra("selected_team_a", teamA);
            intent.putExtra("selected_team_b", teamB);
            intent.putExtra("match", match);
            startActivity(intent);
            finish();
        } else if (then == 1) {
            AppUtils.showToast(this, getString(R.string.msg_match_saved), 2, false);
            finish();
        } else {
            Intent intent = new Intent(this, MatchOfficialSelectionActivity.class);
            intent.putExtra("match_id", match.getPkMatchId());
            intent.putExtra("extra_ground_id", match.getFkGroundId());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked upcoming match replaces upcomingMatch and both tournament ids. After a cancel,
        // upcomingMatch keeps its previous value, and in either case createMatch is retried with
        // then recovered from the code.
        if (requestCode >= 5) {
            if (resultCode == RESULT_OK && data != null) {
                upcomingMatch = (MultipleMatchItem) data.getSerializableExtra("match");
                tournamentId = upcomingMatch.getTournamentId();
                tournamentRoundId = upcomingMatch.getTournamentRoundId();
            }
            createMatch(requestCode - 5);
            return;
        }
        // Team and squad picks that were cancelled or returned no data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Team team = data.getParcelableExtra("Selected Team");
        ArrayList<Player> squad = data.getParcelableArrayListExtra("player_list");
        // Codes 1 and 3 belong to team A, and 2 and 4 to team B; a missing extra keeps the
        // previous value, so a team pick without a player_list keeps the side's current squad.
        if (requestCode == 1 || requestCode == 3) {
            teamA = team != null ? team : teamA;
            squadA = squad != null ? squad : squadA;
        } else if (requestCode == 2 || requestCode == 4) {
            teamB = team != null ? team : teamB;
            squadB = squad != null ? squad : squadB;
        }
        showTeams();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without creating or storing anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
