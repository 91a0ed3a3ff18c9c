/*
 * Shows newly earned badges in a transparent dialog with no title bar, one swipeable page per
 * badge, arrow buttons, a confetti burst, and buttons to close, view all badges or share.
 * onCreateView reads the badge list and the starting page from the arguments, builds a
 * NewBadgePagerAdapter with the signed-in user's name and photo, and starts the first burst after
 * a short delay. Sharing finds the current page by its "myview" tag, checks the storage
 * permission, then draws that page into a bitmap for AppUtils.shareImage. A request for the
 * permission comes back through onRequestPermissionsResult with code 102.
 */
package com.norvirex.norvirex.badges;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

public class NewBadgeFragment extends DialogFragment implements ViewPager.OnPageChangeListener {
    private NewBadgePagerAdapter pagerAdapter;
    private ArrayList<Gamification> badgesList = new ArrayList<>();
    private int position;
    @BindView(R.id.viewPagerBadge)
    ViewPager viewPagerBadge;
    @BindView(R.id.ivLeft)
    ImageButton ivLeft;
    @BindView(R.id.ivRight)
    ImageButton ivRight;
    /**
     * Stays null when the user is logged out, and sharing then uses the guest string as the name.
     */
    private Player player;
    /**
     * Confetti view found by the delayed first-page lookup; btnShare replays the burst on it, and
     * it stays null if that lookup found nothing.
     */
    KonfettiView confettiView;


    public static NewBadgeFragment newInstance() {
        NewBadgeFragment f = new NewBadgeFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here because it has to be in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window's default dialog background so that only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.raw_dialog_new_badge, container);
        ButterKnife.bind(this, view);
        // Callers must supply "badges_list"; "position" falls back to page 0.
        badgesList = getArguments().getParcelableArrayList("badges_list");
        position = getArguments().getInt("position", 0);

        if (!NorviRex.getInstance().isUserLoggedOut()) {
            player = new Player();
            player.setName(NorviRex.getInstance().getCurrentUser().getName());
            player.setPhoto(NorviRex.getInstance().getCurrentUser().getProfilePhoto());
        }

        pagerAdapter = new NewBadgePagerAdapter(getActivity(), badgesList, player);
        viewPagerBadge.setAdapter(pagerAdapter);
        viewPagerBadge.addOnPageChangeListener(this);
        viewPagerBadge.setCurrentItem(position);

        // The arrows hide at the ends. With 3 badges at position 2, the left arrow is visible and
        // the right one is gone; with a single badge both are gone.
        ivLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(position == badgesList.size() - 1 ? View.GONE : View.VISIBLE);

        // The 200 ms delay gives the pager time to lay out its pages before the tagged view is
        // searched. The null checks skip the burst if the pager or the page is not there by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //onPageSelected is not called for the first page, so the confetti is started here
                if (viewPagerBadge != null) {
                    View currentView = viewPagerBadge.findViewWithTag("myview" + 0);
                    if (currentView != null) {
                        confettiView = (KonfettiView) currentView.findViewById(R.id.viewKonfetti);
                        pagerAdapter.startConfetti(confettiView);
                    }
                }
            }
        }, 200);
        return view;
    }

    @OnClick(R.id.ivLeft)
    void ivLeft(View view) {
        // Moves one page, which fires onPageSelected to update the arrows and the confetti.
        viewPagerBadge.arrowScroll(ViewPager.FOCUS_LEFT);
    }

    @OnClick(R.id.ivRight)
    void ivRight(View view) {
        viewPagerBadge.arrowScroll(ViewPager.FOCUS_RIGHT);
    }

    @OnClick(R.id.btnClose)
    void btnBack(View view) {
        getDialog().dismiss();
    }

    @OnClick(R.id.btnViewAll)
    void btnViewAll(View view) {
        // Opens the full badge list, applies the transition animation, then closes this dialog.
        Intent i = new Intent(getActivity(), BadgesActivity.class);
        startActivity(i);
        AppUtils.activityChangeAnimation(getActivity(), true);
        getDialog().dismiss();
    }

    @OnClick(R.id.btnShare)
    void btnShare(View view) {
        if (confettiView != null) {
            pagerAdapter.startConfetti(confettiView);
        }
        shareCurrentBadge();
    }

    private void shareCurrentBadge() {
        // The page is looked up now, at click time, so the image shared is the one on screen when
        // Share was pressed, even if the user swipes during the delay.
        final View currentView = viewPagerBadge.findViewWithTag("myview" + viewPagerBadge.getCurrentItem());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestStoragePermissionAndShare(currentView);
            }
        }, 200);
    }

    private void requestStoragePermissionAndShare(final View currentView) {
        // Below API 23 the storage permission is granted at install time, so the image is shared
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareBadgeImage(currentView);
        } else if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareBadgeImage(currentView);
        } else {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog button can be clicked after this fragment has been detached, and
                    // requestPermissions cannot run then, so it returns early.
                    if (!isAdded()) {
                        return;
                    }
                    int i = v.getId();
                    if (i == R.id.btnPositive) {
                        //from fragment to start permission dialog
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    }
                }
            };

            AppUtils.showAlertDialog(getActivity(), R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg),
                    getString(R.string.im_ok), getString(R.string.not_now), onClickListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102: {

                // Checks the permission again instead of reading grantResults, then looks up the
                // current page again because the earlier view reference is not kept.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareBadgeImage(viewPagerBadge.findViewWithTag("myview" + viewPagerBadge.getCurrentItem()));
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.permission_not_granted), Toast.LENGTH_LONG, false);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void shareBadgeImage(View currentView) {
        try {
            // Draws the page at its laid-out size. A view with zero width or height makes
            // createBitmap throw, and the catch below swallows that.
            Bitmap bitmap = Bitmap.createBitmap(
                    currentView.getWidth(),
                    currentView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            currentView.draw(canvas);
            currentView.setBackgroundResource(0);
            AppUtils.shareImage(getActivity(), bitmap, "image/*", "Share Via", "", true, "Badges share", player != null ? player.getName() : getString(R.string.guest));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Commits while allowing state loss, so the dialog can still be added after the host
            // has saved its state, where a normal commit would throw.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Applies the same arrow rule as onCreateView, then starts a fresh burst on the newly
        // selected page.
        ivLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(position == badgesList.size() - 1 ? View.GONE : View.VISIBLE);

        View myView = viewPagerBadge.findViewWithTag("myview" + viewPagerBadge.getCurrentItem());
        if (myView != null) {
            KonfettiView confettiView = (KonfettiView) myView.findViewById(R.id.viewKonfetti);
            pagerAdapter.startConfetti(confettiView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
