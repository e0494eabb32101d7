/*
 * Holds the one activity shared across the package and offers helpers that run work on the Android
 * main thread, blocking or not, plus a classpath check.
 */
package com.solsatra.didomilib;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

class Utils {
    /**
     * Set through DidomiLib.SetActivity; stays null until then.
     */
    private static AppCompatActivity activity;

    static class WaitableRunnable implements Runnable
    {
        Runnable runnable;
        /**
         * Volatile so the polling thread sees the write made on the main thread.
         */
        volatile boolean done;

        WaitableRunnable(Runnable runnable)
        {
            this.runnable = runnable;
            this.done = false;
        }

        public void await()
        {
            // Polls every 10 ms; an interrupt is swallowed and waiting goes on.
            while (!done)
            {
                try
                {
                    Thread.sleep(10);
                }
                catch (Exception ignored)
                {
                }
            }
        }

        @Override
        public void run()
        {
            runnable.run();
            done = true;
        }
    }

    public static void RunOnMainThread(Runnable runnable)
    {
        // Runs inline on the main thread, because posting and then waiting there would block the
        // thread that has to run the post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            runnable.run();
        }
        else
        {
            WaitableRunnable waiter = new WaitableRunnable(runnable);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(waiter);
            waiter.await();
        }
    }

    public static void RunOnMainThreadAsync(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        }
        else {
            // With no stored activity the runnable is dropped; on the main thread it runs before
            // returning.
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }

    static boolean isClassAvailable(String className)
    {
        try
        {
            Class.forName(className);
            return true;
        }
        catch (ClassNotFoundException ignored)
        {
            return false;
        }
    }

    static AppCompatActivity getActivity() {
        return Utils.activity;
    }

    static void setActivity(AppCompatActivity activity) {
        Utils.activity = activity;
    }
}
