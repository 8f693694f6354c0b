package galmevex.autocam.editor;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncCallBack, Integer, Boolean> {
    AsyncCallBack[] _params = new AsyncCallBack[0];
    public AsyncTaskLoader() {

    }

    /**
     * Runs each callback's work in order on the worker thread. The array is kept so the
     * main-thread completion and cancel hooks reach the same callbacks. Until the work starts the
     * array is empty, so a cancel before then reaches no callback.
     */
    @Override
    public Boolean doInBackground(AsyncCallBack... params) {
        _params = params;
        for (AsyncCallBack ac : _params) {
            ac.workToDo();
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        for (AsyncCallBack ac : _params) {
            ac.onComplete();
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        for (AsyncCallBack ac : _params) {
            ac.onCancelled();
        }
    }

    @Override
    public void onCancelled(Boolean cancel) {
        super.onCancelled(cancel);
        for (AsyncCallBack ac : _params) {
            ac.onCancelled(cancel);
        }
    }

}
