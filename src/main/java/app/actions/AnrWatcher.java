/*
 * A daemon watchdog for the main looper. run loops every five seconds until stopped is set or the
 * thread is interrupted. The posted lambda and the loop share only the volatile ticked flag.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watchdog thread: posts a tick to the main thread every interval and logs the main thread's stack
 * when the tick has not run by the next check. Setting stopped ends the thread.
 */
public final class AnrWatcher extends Thread {
    public final AtomicBoolean stopped = new AtomicBoolean(false);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ticked;

    public AnrWatcher() {
        super("AnrWatcher");
        // Daemon, so a running watcher never keeps the process from exiting.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!stopped.get()) {
            // Reset before posting, so each check looks only at the tick posted in that same
            // round.
            ticked = false;
            mainHandler.post(() -> ticked = true);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, without a report.
                return;
            }
            if (!ticked && !stopped.get()) {
                Throwable stack = new Throwable("main thread blocked");
                stack.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
                Log.w("AnrWatcher", "main thread did not respond in 5 s", stack);
            }
        }
    }
}
