/*
 * Callback for ConfirmDialogAds: onDone after Save or Exit, onFinish after No.
 */
package galmevex.autocam.editor.dialog;

public interface IConfirm {
    public void onDone();

    public void onFinish();
}
