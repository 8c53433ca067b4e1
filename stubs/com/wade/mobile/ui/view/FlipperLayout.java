/* Stand-in for the hybrid web-container framework's page stack view (see README, stubs). */
package com.wade.mobile.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedList;

public class FlipperLayout extends FrameLayout {
    private final LinkedList<View> pages = new LinkedList<View>();

    public FlipperLayout(Context context) {
        super(context);
    }

    public void showView(View page) {
        pages.add(page);
        removeAllViews();
        addView(page);
    }

    public View getCurrView() {
        return pages.peekLast();
    }

    public boolean isCanBack() {
        return pages.size() > 1;
    }

    public void back() {
        pages.removeLast();
        removeAllViews();
        addView(pages.getLast());
    }

    public void clearBackStack() {
        pages.clear();
        removeAllViews();
    }
}
