/*
 * Declares a single no-argument callback, OnGrantPermission, for implementers to supply.
 */
package galmevex.autocam.editor.Editor;

public interface OnPermssionCallBackListener {

    void OnGrantPermission();
}
