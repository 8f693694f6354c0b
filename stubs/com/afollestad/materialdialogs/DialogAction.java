/* Stand-in for com.afollestad:material-dialogs (core 0.9.x, served only for android.support): DialogAction. */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
