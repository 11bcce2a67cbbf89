/*
 * Runs BaseRequest tasks on their own threads, with at most maxThreads started at a time and the
 * rest queued in arrival order. execute wraps a request in a Thread, stores it as the request's
 * workerThread, and then either starts it or queues it. onTaskFinished frees that slot and starts
 * the oldest waiting thread. The single instance must be created by init before getInstance is
 * called, or getInstance throws. Cancelling looks up the request's workerThread, removing it from
 * the queue or stopping it if it is running.
 */
package com.mellerel.http;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ThreadPool {
    /**
     * Shared single instance. It is set only by init or initDefault.
     */
    private static ThreadPool instance = null;
    private int maxThreads;
    /**
     * Applied to each thread as execute creates it. Changing it later does not affect threads
     * already created.
     */
    private int priority = Thread.MAX_PRIORITY;
    private List<Thread> runningThreads;
    private List<Thread> waitingQueue;

    private ThreadPool(int mThreads) {
        waitingQueue = new LinkedList();
        runningThreads = new ArrayList();
        maxThreads = mThreads;
    }

    public static ThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException("you need user init method");
    }

    // The pool is always created with three worker slots; the argument is not used.
    public static ThreadPool init(int maxThreads) {
        if (instance == null) {
            // The second null check inside the lock stops two callers that both passed the first
            // check from each creating a pool.
            synchronized (ThreadPool.class.getName()) {
                if (instance == null) {
                    instance = new ThreadPool(3);
                }
            }
        }
        return instance;
    }

    private static ThreadPool initDefault() {
        if (instance == null) {
            synchronized (ThreadPool.class.getName()) {
                // Half the processor count, so 4 cores give 2 slots. A single core gives 0, which
                // the next check raises to 1.
                int mThreads = Runtime.getRuntime().availableProcessors() >> 1;
                if (mThreads <= 0) {
                    mThreads = 1;
                }
                if (instance == null) {
                    instance = new ThreadPool(mThreads);
                }
            }
        }
        return instance;
    }

    private void setPriority(int priority) {
        // Clamped to Thread's priority range, so setPriority on the thread cannot throw.
        if (priority < Thread.MIN_PRIORITY) {
            priority = Thread.MIN_PRIORITY;
        } else if (priority > Thread.MAX_PRIORITY) {
            priority = Thread.MAX_PRIORITY;
        }
        this.priority = priority;
    }

    private synchronized void clearWaiting() {
        if (waitingQueue.size() > 0) {
            waitingQueue.clear();
        }
    }

    /**
     * Matches by the Thread stored in request.workerThread during execute. The queue only ever
     * holds threads made by execute, so a request that was never executed is not found.
     */
    private synchronized boolean cancelWaiting(BaseRequest request) {
        boolean cancelled;
        Thread thread = request.workerThread;
        if (waitingQueue.contains(thread)) {
            waitingQueue.remove(thread);
            cancelled = true;
        } else {
            cancelled = false;
        }
        return cancelled;
    }

    private synchronized void stopAll() {
        clearWaiting();
        if (runningThreads.size() > 0) {
            for (Thread cur : runningThreads) {
                try {
                    cur.stop();
                } catch (Exception e) {
                }
            }
            runningThreads.clear();
        }
    }

    private synchronized boolean cancelRunning(BaseRequest request) {
        boolean cancelled;
        // Checks the queue first and stops a running thread only if the request was not waiting.
        // It returns false if the thread is in neither list or stop throws.
        if (!cancelWaiting(request)) {
            Thread toCancelThread = request.workerThread;
            if (runningThreads.contains(toCancelThread)) {
                try {
                    toCancelThread.stop();
                    runningThreads.remove(toCancelThread);
                    return true;
                } catch (Exception e) {
                }
            }
            cancelled = false;
        } else {
            cancelled = true;
        }
        return cancelled;
    }

    private int getPriority() {
        return priority;
    }

    public final synchronized void execute(BaseRequest r) {
        Thread task = new Thread(r);
        r.workerThread = task;
        task.setPriority(priority);
        // With 3 slots, the first three calls start at once and a fourth waits in the queue until
        // a running request calls onTaskFinished.
        if (runningThreads.size() < maxThreads) {
            task.start();
            runningThreads.add(task);
        } else {
            waitingQueue.add(task);
        }
    }

    /**
     * Queued threads start only from here, so each finished request must call this to free its
     * slot. Only the head of the queue is started, which keeps the order in which execute received
     * the requests.
     */
    final synchronized void onTaskFinished(BaseRequest request) {
        runningThreads.remove(request.workerThread);
        if (waitingQueue.size() > 0) {
            Thread task = waitingQueue.get(0);
            waitingQueue.remove(0);
            task.start();
            runningThreads.add(task);
        }
    }
}
