// Stand-in for TapTargetView 1.x (com.getkeepsafe.taptargetview, not served here): shows its targets one
// after another; a cancelled target ends the sequence unless continueOnCancel is set.
package com.getkeepsafe.taptargetview;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class TapTargetSequence {
    private final Activity activity;
    private final Queue<TapTarget> targets = new LinkedList<>();
    private boolean active;
    private boolean continueOnCancel;

    public TapTargetSequence(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("Activity is null");
        this.activity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public TapTargetSequence continueOnCancel(boolean status) {
        this.continueOnCancel = status;
        return this;
    }

    public void start() {
        if (targets.isEmpty() || active) return;
        active = true;
        showNext();
    }

    private void showNext() {
        TapTarget target = targets.poll();
        // Ending here or on a cancel only resets state; the library's sequence also tells its
        // sequence listener (onSequenceFinish, onSequenceCanceled), which this stub has none of.
        if (target == null) {
            active = false;
            return;
        }
        TapTargetView.showFor(activity, target, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                showNext();
            }

            @Override
            public void onTargetCancel(TapTargetView view) {
                super.onTargetCancel(view);
                if (continueOnCancel) {
                    showNext();
                } else {
                    targets.clear();
                    active = false;
                }
            }
        });
    }
}
