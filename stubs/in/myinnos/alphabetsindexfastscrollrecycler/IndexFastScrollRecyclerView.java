// Stand-in for alphabetsindex-fast-scrollrecycler 1.0.x (in.myinnos, was on JCenter, not served here): a
// RecyclerView that shows its list and, when its adapter is a SectionIndexer, an index bar of the
// sections at its right edge; touching a section scrolls the list to it.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * Lays out a 20dp-wide rounded bar, inset 5dp, along the right edge on every draw and touch, but
 * only while the bar is visible and the adapter is a SectionIndexer with at least one section. A
 * press inside the bar is intercepted, and each move divides the touch's height into equal section
 * slots, clamped to the first and last, then scrolls that section's position to the top. The
 * touched section's label is recoloured only while highlighting is on, and lift or cancel clears
 * it.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private boolean barVisible = true;
    private boolean highlightVisible = false;
    private int barColor = Color.BLACK;
    private int textColor = Color.WHITE;
    private int highlightTextColor = Color.BLACK;
    private int currentSection = -1;
    private boolean indexing = false;

    public IndexFastScrollRecyclerView(Context context) {
        super(context);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndexBarVisibility(boolean shown) {
        barVisible = shown;
        invalidate();
    }

    public void setIndexBarColor(String color) {
        barColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarTextColor(String color) {
        textColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexbarHighLateTextColor(String color) {
        highlightTextColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarHighLateTextVisibility(boolean shown) {
        highlightVisible = shown;
        invalidate();
    }

    private Object[] sections() {
        Adapter adapter = getAdapter();
        return barVisible && adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : null;
    }

    private void layoutBar() {
        float density = getResources().getDisplayMetrics().density;
        float margin = 5 * density;
        bar.set(getWidth() - margin - 20 * density, margin, getWidth() - margin, getHeight() - margin);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections == null || sections.length == 0) return;
        layoutBar();
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(barColor);
        paint.setAlpha(150);
        canvas.drawRoundRect(bar, 5 * density, 5 * density, paint);
        float sectionHeight = bar.height() / sections.length;
        paint.setTextSize(Math.min(12 * getResources().getDisplayMetrics().scaledDensity, sectionHeight));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(highlightVisible && i == currentSection ? highlightTextColor : textColor);
            float y = bar.top + sectionHeight * i + sectionHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), y, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Object[] sections = sections();
        if (sections != null && sections.length > 0 && e.getAction() == MotionEvent.ACTION_DOWN) {
            layoutBar();
            if (bar.contains(e.getX(), e.getY())) return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Object[] sections = sections();
        if (sections != null && sections.length > 0) {
            layoutBar();
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!bar.contains(e.getX(), e.getY())) break;
                    indexing = true;
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    if (!indexing) break;
                    int section = (int) ((e.getY() - bar.top) / (bar.height() / sections.length));
                    scrollToSection(Math.max(0, Math.min(sections.length - 1, section)));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!indexing) break;
                    indexing = false;
                    currentSection = -1;
                    invalidate();
                    return true;
            }
        }
        return super.onTouchEvent(e);
    }

    private void scrollToSection(int section) {
        currentSection = section;
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else if (manager != null) {
            manager.scrollToPosition(position);
        }
        invalidate();
    }
}
