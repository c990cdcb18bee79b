package com.base.commonlib.buvid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.base.commonlib.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Background handler threads, one per index, started on first use.
 */
public class HandlerThreads {
    private static final String TAG = "HandlerThreads";
    private static final Map<Integer, Handler> sHandlers = new HashMap<>();

    private static synchronized Handler getHandler(int index) {
        Handler handler = sHandlers.get(index);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("HandlerThreads-" + index);
            thread.start();
            handler = new Handler(thread.getLooper());
            sHandlers.put(index, handler);
        }
        return handler;
    }

    /**
     * Runs the task on the thread of that index and returns once it has run. On that thread
     * already, it runs inline. A throw from the task is logged.
     */
    public static void runOnBlocking(int index, final Runnable runnable) {
        Handler handler = getHandler(index);
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Logger.e(TAG, "Error run task with " + e);
                } finally {
                    done.countDown();
                }
            }
        });
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
