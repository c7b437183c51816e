// Stand-in for DragRatingView (com.github.saran2020:DragRatingView, not served by the registry):
// a row of star images that holds a rating, lets the user set it by tapping or dragging across
// the stars, and reports each change to its callback.
package com.github.saran2020.dragrating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.TreeMap;

public class DragRatingView extends LinearLayout {

    public interface RatingChangeCallback {
        void onRatingChange(float previousRating, float newRating);
    }

    private static final int MAX_RATING = 5;

    /** Filled share of one star (0 empty .. 1 full) -> its drawable, in ascending order. */
    private final TreeMap<Float, Drawable> drawables = new TreeMap<>();
    private float rating = 0f;
    private RatingChangeCallback callback;

    public DragRatingView(Context context) {
        this(context, null);
    }

    public DragRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < MAX_RATING; i++) {
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            star.setAdjustViewBounds(true);
            addView(star);
        }
    }

    /** Keys are the filled share of a star (0.0, 0.5, 1.0 ...), values drawable resource ids. */
    public void setDrawableResourceAssetMap(Map<Float, Integer> map) {
        drawables.clear();
        for (Map.Entry<Float, Integer> entry : map.entrySet()) {
            drawables.put(entry.getKey(), ContextCompat.getDrawable(getContext(), entry.getValue()));
        }
        updateStars();
    }

    public void setCallback(RatingChangeCallback callback) {
        this.callback = callback;
    }

    public float getRating() {
        return rating;
    }

    /** The rating is kept between 0 and the number of stars. */
    public void setRating(float rating) {
        float newRating = Math.max(0f, Math.min(MAX_RATING, rating));
        float previous = this.rating;
        this.rating = newRating;
        updateStars();
        if (previous != newRating && callback != null) {
            callback.onRatingChange(previous, newRating);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setRating(ratingAt(event.getX()));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The rating under x, rounded up to the smallest step the drawables can show. */
    private float ratingAt(float x) {
        float step = 1f;
        for (Float key : drawables.keySet()) {
            if (key > 0f && key < step) {
                step = key;
            }
        }
        float stars = x / ((float) getWidth() / MAX_RATING);
        return (float) Math.ceil(stars / step) * step;
    }

    private void updateStars() {
        if (drawables.isEmpty()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            float filled = Math.max(0f, Math.min(1f, rating - i));
            Map.Entry<Float, Drawable> entry = drawables.floorEntry(filled);
            if (entry == null) {
                entry = drawables.firstEntry();
            }
            ((ImageView) getChildAt(i)).setImageDrawable(entry.getValue());
        }
    }
}
