/*
 * Stand-in for com.afollestad:material-dialogs (core 0.9.x, served only for android.support, which
 * this AndroidX app can't load): a plain Dialog with a title, an optional custom view and up to two
 * buttons, built through the members the app calls.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.theme == Theme.DARK ? Color.DKGRAY : Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setTextColor(builder.titleColor);
            root.addView(title);
        }
        if (builder.customViewRes != 0) {
            customView = View.inflate(context, builder.customViewRes, null);
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.negativeText, builder.onNegative, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, builder.onPositive, DialogAction.POSITIVE);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, CharSequence text, final SingleButtonCallback callback, final DialogAction action) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set, a click here only runs the callback and leaves the dialog
                // open. The library, whose autoDismiss is on by default, also dismisses the dialog
                // after the callback.
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                } else {
                    dismiss();
                }
            }
        });
        parent.addView(button);
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, positiveText, negativeText;
        private int titleColor = Color.BLACK;
        private int customViewRes;
        private boolean wrapInScroll;
        private SingleButtonCallback onPositive, onNegative;
        private Theme theme = Theme.LIGHT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customViewRes = layoutRes;
            wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
