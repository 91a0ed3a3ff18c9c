package com.norvirex.norvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the launcher on a fresh install opens the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensTheIntro() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().visible().get();
        ViewPager pager = intro.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        View page = pager.getChildAt(pager.getCurrentItem());
        assertEquals("Ball by ball scoring", ((TextView) page.findViewById(R.id.intro_txt_title)).getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnSkip).getVisibility());
    }
}
