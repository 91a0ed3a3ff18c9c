// Stand-in for Fabric (io.fabric.sdk.android, was on the Fabric repository only, not served here): holds the
// kits it is started with; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            boolean present = false;
            for (Kit k : singleton.kits) present |= k.getClass() == kit.getClass();
            if (!present) singleton.kits.add(kit);
        }
        return singleton;
    }
}
