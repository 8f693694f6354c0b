/* Stand-in for com.afollestad:material-dialogs (core 0.9.x, served only for android.support): Theme. */
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
