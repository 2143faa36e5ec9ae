/*
 * Stand-in for the ExpandableLayout library (com.github.aakira:expandable-layout), which no
 * registry here serves: only the members that this app calls.
 */
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows its children when open and is gone when closed. It starts closed.
 */
public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private boolean expanded;
    private boolean inRecyclerView;
    private TimeInterpolator interpolator;
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * In a RecyclerView, setExpanded applies the state at once, with no animation.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
        this.inRecyclerView = inRecyclerView;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Opens or closes without telling the listener.
     */
    public void setExpanded(boolean expanded) {
        show(expanded, !inRecyclerView);
    }

    @Override
    public void toggle() {
        if (listener != null) {
            if (expanded) {
                listener.onPreClose();
            } else {
                listener.onPreOpen();
            }
        }
        show(!expanded, true);
    }

    /**
     * An opening fades the content in over 300 ms through the interpolator.
     */
    private void show(boolean open, boolean animate) {
        expanded = open;
        setVisibility(open ? VISIBLE : GONE);
        if (open && animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).setInterpolator(interpolator).start();
        }
    }
}
