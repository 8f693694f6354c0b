/*
 * Gives empty bodies for the four loader hooks, so an anonymous subclass, as in
 * BaseAppCompat.doBackGround, overrides only the ones it needs.
 */
package galmevex.autocam.editor;

public class AsyncCallBack implements IAsyncLoaderCallBack {
    Object object;

    public AsyncCallBack(Object object) {
        this.object = object;
    }

    @Override
    public void workToDo() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onCancelled(boolean cancel) {
    }
}
