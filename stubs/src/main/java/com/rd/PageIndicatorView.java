// Stand-in for PageIndicatorView 0.1.x (com.rd.PageIndicatorView, romandanylyk; not served by any registry): a row
// of dots, one per page of the ViewPager it is given (the count follows the adapter), the selected one in the
// selected colour; while the pager scrolls the selection moves to the next dot as the animation type says.
// The piv_* attributes of src/main/java/com/rd/pageindicatorview/R.java are read by name from the app's resources.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.AnimationType;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private static final int DEFAULT_RADIUS_DP = 6;
    private static final int DEFAULT_PADDING_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 3;
    private int radiusPx;
    private int paddingPx;
    private int selectedColor = Color.parseColor("#ffffff");
    private int unselectedColor = Color.parseColor("#33ffffff");
    private AnimationType animationType = AnimationType.NONE;
    private int selectedPosition;
    private float offset;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int viewPagerId = View.NO_ID;

    private final DataSetObserver setObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            observeAdapter(newAdapter);
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radiusPx = Math.round(DEFAULT_RADIUS_DP * density);
        paddingPx = Math.round(DEFAULT_PADDING_DP * density);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        String[] allNames = {"piv_count", "piv_radius", "piv_padding", "piv_selectedColor", "piv_unselectedColor",
                "piv_animationType", "piv_viewPager", "piv_select"};
        java.util.List<String> found = new java.util.ArrayList<>();
        java.util.List<Integer> foundIds = new java.util.ArrayList<>();
        for (String name : allNames) {
            // Attributes are looked up by name in the app's resources, and a name with no such
            // attr is skipped without error, where the library reads its own declared styleable.
            int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            if (id != 0) {
                found.add(name);
                foundIds.add(id);
            }
        }
        if (found.isEmpty()) {
            return;
        }
        String[] names = found.toArray(new String[0]);
        int[] ids = new int[names.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = foundIds.get(i);
        }
        // obtainStyledAttributes wants the ids sorted; keep the names with them.
        for (int i = 0; i < ids.length; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                if (ids[j] < ids[i]) {
                    int t = ids[i]; ids[i] = ids[j]; ids[j] = t;
                    String n = names[i]; names[i] = names[j]; names[j] = n;
                }
            }
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        try {
            for (int i = 0; i < ids.length; i++) {
                if (!a.hasValue(i)) {
                    continue;
                }
                switch (names[i]) {
                    case "piv_count": count = a.getInt(i, count); break;
                    case "piv_radius": radiusPx = a.getDimensionPixelSize(i, radiusPx); break;
                    case "piv_padding": paddingPx = a.getDimensionPixelSize(i, paddingPx); break;
                    case "piv_selectedColor": selectedColor = a.getColor(i, selectedColor); break;
                    case "piv_unselectedColor": unselectedColor = a.getColor(i, unselectedColor); break;
                    case "piv_animationType":
                        int type = a.getInt(i, 0);
                        if (type >= 0 && type < AnimationType.values().length) {
                            animationType = AnimationType.values()[type];
                        }
                        break;
                    case "piv_viewPager": viewPagerId = a.getResourceId(i, View.NO_ID); break;
                    case "piv_select": selectedPosition = a.getInt(i, 0); break;
                    default: break;
                }
            }
        } finally {
            a.recycle();
        }
    }

    public void setCount(int count) {
        if (count >= 0 && this.count != count) {
            this.count = count;
            if (selectedPosition >= count) {
                selectedPosition = Math.max(0, count - 1);
            }
            requestLayout();
            invalidate();
        }
    }

    public int getCount() {
        return count;
    }

    /** Radius of a dot in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = Math.round(Math.max(0, radiusDp) * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type != null ? type : AnimationType.NONE;
        invalidate();
    }

    public void setSelection(int position) {
        selectedPosition = Math.max(0, Math.min(position, count - 1));
        offset = 0;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            pager.addOnAdapterChangeListener(adapterChangeListener);
            observeAdapter(pager.getAdapter());
            updateCount();
            setSelection(pager.getCurrentItem());
        } else {
            observeAdapter(null);
        }
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(setObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(setObserver);
        }
    }

    private void updateCount() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            setCount(viewPager.getAdapter().getCount());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager == null && viewPagerId != View.NO_ID) {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                View found = ((View) parent).findViewById(viewPagerId);
                if (found instanceof ViewPager) {
                    setViewPager((ViewPager) found);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (animationType == AnimationType.NONE) {
            return;
        }
        selectedPosition = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (animationType == AnimationType.NONE) {
            setSelection(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            setSelection(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radiusPx * 2;
        int width = count > 0 ? count * diameter + (count - 1) * paddingPx : 0;
        width += getPaddingLeft() + getPaddingRight();
        int height = diameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float y = getPaddingTop() + radiusPx;
        int next = Math.min(selectedPosition + 1, count - 1);
        for (int i = 0; i < count; i++) {
            paint.setColor(unselectedColor);
            float radius = radiusPx;
            if (animationType == AnimationType.COLOR || animationType == AnimationType.FILL
                    || animationType == AnimationType.SCALE) {
                float weight = i == selectedPosition ? 1 - offset : i == next && next != selectedPosition ? offset : 0;
                paint.setColor(blend(unselectedColor, selectedColor, weight));
                if (animationType == AnimationType.SCALE) {
                    radius = radiusPx * (0.7f + 0.3f * weight);
                }
            } else if (animationType == AnimationType.NONE && i == selectedPosition) {
                paint.setColor(selectedColor);
            }
            canvas.drawCircle(dotX(i), y, radius, paint);
        }
        // SLIDE, WORM, THIN_WORM, DROP and SWAP are all drawn as the same full-size sliding dot,
        // where the library gives each type its own drawing, such as a stretching worm or a
        // dropping dot.
        if (animationType != AnimationType.NONE && animationType != AnimationType.COLOR
                && animationType != AnimationType.FILL && animationType != AnimationType.SCALE) {
            // SLIDE, WORM, THIN_WORM, DROP, SWAP: the selected dot travels towards the next one.
            float x = dotX(selectedPosition) + (dotX(next) - dotX(selectedPosition)) * offset;
            paint.setColor(selectedColor);
            canvas.drawCircle(x, y, radiusPx, paint);
        }
    }

    private float dotX(int index) {
        return getPaddingLeft() + radiusPx + index * (radiusPx * 2 + paddingPx);
    }

    private static int blend(int from, int to, float weight) {
        float w = Math.max(0f, Math.min(1f, weight));
        int a = Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * w);
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * w);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * w);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * w);
        return Color.argb(a, r, g, b);
    }
}
