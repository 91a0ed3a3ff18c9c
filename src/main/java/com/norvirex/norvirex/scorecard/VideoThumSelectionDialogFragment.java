/*
 * A dialog for choosing a thumbnail for a video file. It samples frames from the file at fixed
 * times, shows them in a three-column grid, and when OK is pressed passes the selected bitmap and
 * the file path to an OnThumbSelectedListener. The path arrives through the newInstance arguments.
 * The listener must be set with setOnThumbSelectedListener, otherwise OK just closes the dialog.
 * All frames are decoded on the calling thread inside onCreateDialog.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class VideoThumSelectionDialogFragment extends DialogFragment {
    /**
     * Holds the thumbs list. Its selectedBitmap, set through selectItem, is what OK hands out.
     */
    PlayerImageAdapter thumbAdapter;
    ArrayList<Bitmap> thumbs = new ArrayList<>();
    String filePath;
    @BindView(R.id.btnOk)
    TextView btnOk;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.recycleThum)
    RecyclerView recycleThum;

    /**
     * Not stored in the arguments, so it is null again when the framework recreates the dialog.
     */
    VideoThumSelectionDialogFragment.OnThumbSelectedListener listener;

    public interface OnThumbSelectedListener {
        public void onThumbSelected(String filePath, Bitmap b);
    }

    /**
     * Stores the path in the arguments so that onCreateDialog can read it back.
     */
    public static VideoThumSelectionDialogFragment newInstance(String filePath) {
        VideoThumSelectionDialogFragment f = new VideoThumSelectionDialogFragment();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View v = getActivity().getLayoutInflater().inflate(R.layout.raw_dialog_fragment_video_thum, null);
        ButterKnife.bind(this, v);

        filePath = getArguments().getString("filePath");

        try {
            // Clearing first keeps a repeated call from adding frames after earlier ones.
            thumbs.clear();

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(filePath);

            // One frame every 3 seconds, starting at 1 second (time in microseconds)
            for (int i = 1000000; i < 15000000; i += 3000000) {
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                thumbs.add(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        thumbAdapter = new PlayerImageAdapter(getActivity(), R.layout.raw_thumbnail, thumbs);

        GridLayoutManager mTeamGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycleThum.setLayoutManager(mTeamGridLayoutManager);
        recycleThum.setAdapter(thumbAdapter);
        // Selects position 0 before any tap. OK acts only while selectedBitmap is non-null.
        thumbAdapter.selectItem(0);

        recycleThum.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View v, int position) {
                thumbAdapter.selectItem(position);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling the listener, and does nothing while no bitmap is
                // selected.
                if (thumbAdapter.selectedBitmap != null) {
                    getDialog().dismiss();
                    if (listener != null)
                        listener.onThumbSelected(filePath, thumbAdapter.selectedBitmap);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        builder.setView(v);
        return builder.create();
    }

    /**
     * Adds the dialog with a plain commit of a new transaction, so calling this after the host has
     * saved its state throws, as any commit does.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    public void setOnThumbSelectedListener(VideoThumSelectionDialogFragment.OnThumbSelectedListener listener) {
        this.listener = listener;
    }
}
