package com.norvirex.norvirex.matches;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;

/**
 * Picks one of the user's teams for a match, with a button to create a team instead; the list
 * hides the button while a tournament is being chosen for the new team.
 */
public class MyMatchTeamSelection extends AppCompatActivity {

    public Button btnCreateTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_match_team_selection);
        setTitle(getString(R.string.title_select_team));
        btnCreateTeam = (Button) findViewById(R.id.btnCreateTeam);
        btnCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AddOrSearchMatchFragment())
                        .addToBackStack(null).commit();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MyTeamsFragment()).commit();
        }
    }
}
