/*
 * Runs a subclass's startExecution away from the main thread and hands the result to an optional
 * MainThreadResultLoader on the main thread. Called on the main thread, execute starts an
 * AsyncTask for the work. Called elsewhere, it runs the work on the caller's thread and posts
 * delivery to the main Looper. executeSync also blocks a main-thread caller until the work ends.
 */
package de.cyverix.app.common.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public abstract class TaskExecutor<Result> {
    private static final String TAG = "MIKA-PRL-527";
    public final MainThreadResultLoader<Result> mainThreadResultLoader;

    public TaskExecutor(MainThreadResultLoader<Result> mainThreadResultLoader) {
        this.mainThreadResultLoader = mainThreadResultLoader;
    }

    public interface MainThreadResultLoader<Result> {
        void onResultLoaded(Result result);
    }

    public abstract Result startExecution();

    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Result> executeInAsyncTask() {
        AsyncTask<Void, Void, Result> task = new AsyncTask<Void, Void, Result>() {
            @Override
            public void onPostExecute(Result result) {
                if (mainThreadResultLoader != null) {
                    mainThreadResultLoader.onResultLoaded(result);
                }
            }

            @Override
            public Result doInBackground(Void... voids) {
                Result result = startExecution();
                return result;
            }
        };
        task.execute();
        return task;
    }

    /**
     * A thread without a Looper gets null here and counts as a background thread.
     */
    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public final void execute() {
        if (isOnMainThread()) {
            executeInAsyncTask();
        } else {
            Result result = startExecution();

            if (mainThreadResultLoader != null) {
                // post returns false when the main Looper is quitting; the result is then dropped
                // and only a warning is logged.
                boolean isExecutedOnMainThread = new Handler(Looper.getMainLooper()).post(() -> {
                    mainThreadResultLoader.onResultLoaded(result);
                });

                if (!isExecutedOnMainThread) {
                    Log.w(TAG, String.format("Could not execute MainThreadHandler on '%s'", getClass()));
                }
            }
        }
    }

    public final void executeSync() {
        if (isOnMainThread()) {
            AsyncTask<Void, Void, Result> task = executeInAsyncTask();
            try {
                // Blocks the main thread until startExecution returns. onPostExecute is queued to
                // this same thread, so the loader callback runs only after executeSync returns;
                // errors are logged and swallowed.
                task.get();
            } catch (InterruptedException | ExecutionException e) {
                Log.w(TAG, String.format("Could not 'get' AsyncTask result on '%s'; ExceptionMsg: %s", getClass(), e), e);
            }
        } else {
            execute();
        }

    }
}
