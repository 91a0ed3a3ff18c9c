/*
 * Shows at most one of three option-menu actions, chosen by the menuState string, and routes taps
 * on them to empty hook methods that subclasses override. Leaving by the action-bar home button or
 * the back button first calls AppUtils.onActivityExit.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;

public class OutBaseActivity extends AppCompatActivity {
    /**
     * Read only in onCreateOptionsMenu, so a subclass that changes it needs the menu rebuilt, for
     * example with invalidateOptionsMenu, before the new item shows.
     */
    String menuState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_out, menu);
        MenuItem outMenu = menu.findItem(R.id.action_out);
        MenuItem menuNotOut = menu.findItem(R.id.action_notout);
        MenuItem menuDelete = menu.findItem(R.id.action_delete);

        // Matching is exact and case-sensitive; the empty default or any other value falls to the
        // last branch and hides all three items.
        if (menuState.equals("menu_out")) {
            outMenu.setVisible(true);
            menuNotOut.setVisible(false);
            menuDelete.setVisible(false);
        } else if (menuState.equals("menu_notout")) {
            outMenu.setVisible(false);
            menuNotOut.setVisible(true);
            menuDelete.setVisible(false);
        } else if (menuState.equals("menu_done")) {
            outMenu.setVisible(false);
            menuNotOut.setVisible(false);
            menuDelete.setVisible(true);
        } else {
            outMenu.setVisible(false);
            menuNotOut.setVisible(false);
            menuDelete.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_notout:
                onNotOutSelected();
                break;
            case R.id.action_out:
                onOutSelected();
                break;
            case R.id.action_delete:
                onDeleteSelected();
                break;
            case android.R.id.home:// action bar home button
                AppUtils.onActivityExit(this);
                finish();
                break;
        }

        // Reached for every item, including the ones handled above, so the superclass still sees
        // each selection after the hook has run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AppUtils.onActivityExit(this);
        super.onBackPressed();
    }

    // Menu action hooks, overridden by subclasses
    public void onOutSelected () {

    }

    public void onDeleteSelected () {

    }

    public void onNotOutSelected () {

    }

}
