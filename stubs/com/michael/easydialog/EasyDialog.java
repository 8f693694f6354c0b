// Stand-in for com.michael:easydialog (not served): a tip dialog shown next to a view, with the
// fluent setters Utils.Constants' hint dialogs call.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Dialog dialog;
    private final FrameLayout content;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft, marginRight;
    private final AnimationSet showAnim = new AnimationSet(true);

    public EasyDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        content = new FrameLayout(context);
        dialog.setContentView(content);
    }

    public EasyDialog setLayout(View layout) {
        content.removeAllViews();
        content.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Moves in along the y values given, in turn. */
    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        // The direction argument is ignored and every step moves along y, unlike the library,
        // which uses it to choose between the x and the y axis.
        for (int i = 0; i + 1 < values.length; i++) {
            TranslateAnimation t = new TranslateAnimation(0, 0, values[i], values[i + 1]);
            t.setDuration(duration / (values.length - 1));
            t.setStartOffset((long) i * duration / (values.length - 1));
            showAnim.addAnimation(t);
        }
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        // Only the first and last values are used, so any values between them are skipped, unlike
        // the library, which animates the alpha through each value in turn.
        AlphaAnimation a = new AlphaAnimation(values[0], values[values.length - 1]);
        a.setDuration(duration);
        showAnim.addAnimation(a);
        return this;
    }

    /** The dismiss animations are not played: the tip closes at once. */
    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    /**
     * No triangle pointing at the attached view is drawn, unlike the library, whose tip carries
     * one in the background colour; only the content frame is placed.
     */
    public EasyDialog show() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.START;
        if (attachedView != null) {
            int[] loc = new int[2];
            attachedView.getLocationOnScreen(loc);
            lp.x = loc[0] + marginLeft;
            lp.y = gravity == GRAVITY_TOP ? loc[1] - attachedView.getHeight() : loc[1] + attachedView.getHeight();
            if (gravity == GRAVITY_LEFT || gravity == GRAVITY_RIGHT) {
                lp.y = loc[1];
                lp.x = gravity == GRAVITY_RIGHT ? loc[0] + attachedView.getWidth() + marginLeft
                        : Math.max(0, loc[0] - marginRight);
            }
        }
        window.setAttributes(lp);
        dialog.show();
        content.startAnimation(showAnim);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
