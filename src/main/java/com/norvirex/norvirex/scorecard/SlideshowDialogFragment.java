/*
 * Full-screen dialog that pages through media items, starting at a given position, with a share
 * button for photos. onCreateView reads the "images", "position" and "isShare" arguments, so they
 * must be set before the fragment is shown. The share flow is as follows. A click checks the
 * storage permission, and ImageDownloadTask downloads the bitmap off the main thread. shareBitmap
 * then builds a message from the hosting ScoreBoardActivity's tournament fields and hands it to
 * AppUtils.shareImage. When the permission has to be requested, onRequestPermissionsResult starts
 * the download once it is granted.
 */
package com.norvirex.norvirex.scorecard;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.HackyViewPager;
import com.norvirex.norvirex.model.Media;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

public class SlideshowDialogFragment extends android.support.v4.app.DialogFragment {
    private PhotoPagerAdapter adapter;
    private ArrayList<Media> mediaList;
    private HackyViewPager viewPager;
    private int startPosition = 0;
    private boolean isShare = false;
    private ImageView shareButton;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // An unspecified orientation lets the viewer rotate with the device.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        viewPager = v.findViewById(R.id.viewpager);

        if (getArguments() != null) {
            // isShare stays false unless the arguments set it.
            isShare = getArguments().getBoolean("isShare");
        }

        shareButton = v.findViewById(R.id.img_share);
        // if we have any extra parameters passed to the fragment, override
        // the defaults
        mediaList = getArguments().getParcelableArrayList("images");
        startPosition = getArguments().getInt("position");

        adapter = new PhotoPagerAdapter(getActivity(), mediaList);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Each page is rotated about its vertical axis by -30 degrees per page of offset;
                // a page halfway off to the right (position 0.5) is turned by -15 degrees.
                view.setRotationY(position * -30);
            }
        });
        viewPager.addOnPageChangeListener(pageListener);

        // Jumps to the start page without a scroll animation, before the share button visibility
        // is decided for that page.
        goToPage(startPosition);
        adapter.notifyDataSetChanged();

        if (mediaList.size() > 0) {
            // The share button is hidden for items whose getIsPhoto is 0, or when isShare is set.
            // pageListener applies the same rule on every swipe.
            if (mediaList.get(startPosition).getIsPhoto() == 0 || isShare)
                shareButton.setVisibility(View.GONE);
            else
                shareButton.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Keeps the share button's visibility in step with the page the user lands on.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (mediaList.get(position).getIsPhoto() == 0 || isShare)
                shareButton.setVisibility(View.GONE);
            else
                shareButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached here, after onCreateView has assigned shareButton.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission is missing, a request is made and nothing is downloaded now;
                // the download restarts from onRequestPermissionsResult. Items with an empty media
                // URL are skipped.
                if (checkStoragePermission()) {
                    if (!AppUtils.isEmptyString(mediaList.get(viewPager.getCurrentItem()).getMediaUrl())) {
                        ImageDownloadTask task = new ImageDownloadTask();
                        task.execute(new String[]{mediaList.get(viewPager.getCurrentItem()).getMediaUrl()});
                    }
                }
            }
        });
    }

    /**
     * Picks one of four message strings by which tournament fields are non-empty. For example, an
     * empty name with id "42" uses share_match_media_ground with "42". Exceptions are printed, and
     * the method always returns null.
     */
    private String shareBitmap(Bitmap share) {
        try {
            String tournamentName = "";
            String tournamentId = "";
            String content;
            // When hosted by any other activity, both fields stay empty and the message without
            // parameters is used.
            if (getActivity() != null && (getActivity() instanceof ScoreBoardActivity)) {
                tournamentName = ((ScoreBoardActivity) getActivity()).tournamentName;
                tournamentId = ((ScoreBoardActivity) getActivity()).tournamentId;
            }

            if (!tournamentName.equalsIgnoreCase("") && !tournamentId.equalsIgnoreCase(""))
                content = getString(R.string.share_match_media, tournamentName, tournamentId);
            else if (tournamentName.equalsIgnoreCase("") && tournamentId.equalsIgnoreCase(""))
                content = getString(R.string.share_match_media_no_para);
            else if (tournamentName.equalsIgnoreCase(""))
                content = getString(R.string.share_match_media_ground, tournamentId);
            else if (tournamentId.equalsIgnoreCase(""))
                content = getString(R.string.share_match_media_match, tournamentName);
            else
                content = "";

            AppUtils.shareImage(getActivity(), share, "image/*", "Share Via", content, false, "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void goToPage(int startPosition2) {
        viewPager.setCurrentItem(startPosition2, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove title
        setStyle(0,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Back key presses dismiss the dialog and are consumed; other keys pass through. The
            // listener is set in onResume, after the dialog exists.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkStoragePermission() {
        // Before Android M, storage permission is granted at install time, so the check returns
        // true. From M on, a missing permission triggers a request with code 1 and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Logger.v("SlideshowDialogFragment", "Permission is granted");
                return true;
            } else {
                Logger.v("SlideshowDialogFragment", "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Logger.v("SlideshowDialogFragment", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in checkStoragePermission; the download targets whatever
        // page is current when the answer arrives.
        if (requestCode == 1) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                new ImageDownloadTask().execute(new String[]{mediaList.get(viewPager.getCurrentItem()).getMediaUrl()});
            }
        }
    }

    public void setMedia(ArrayList<Media> images) {
        // Photos are appended only once onCreateView has created the adapter; earlier calls are
        // ignored.
        if (adapter != null) {
            Logger.d("images " + mediaList.size());
            adapter.addPhotos(images);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        // The fragment is added and committed in a plain transaction.
        android.support.v4.app.FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    /**
     * The bitmap is kept in a field. downloadBitmap fills it on the background thread through
     * doInBackground, and showDownloadedBitmap reads it on the main thread through onPostExecute.
     * A failed download leaves it null, and sharing is then skipped.
     */
    class ImageDownloadTask extends AsyncTask<String, Integer, String> {
        Bitmap bitmap;

        protected String downloadBitmap(String... addressUrl) {
            bitmap = AppUtils.getBitmapFromUrl(addressUrl[0]);
            return null;
        }

        protected void showDownloadedBitmap(String result) {
            super.onPostExecute(result);
            if (bitmap != null)
                shareBitmap(bitmap);
        }

        @Override
        protected String doInBackground(String... strings) {
            return downloadBitmap(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            showDownloadedBitmap(s);
        }
    }
}
