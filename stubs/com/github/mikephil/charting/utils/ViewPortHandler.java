// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay, JitPack only, not served here): a plain holder
// of what the app gives it; charts are not drawn, so the view port holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
