/*
 * Posts runnables with a delay through a Handler while tracking each pending one in a lock-guarded
 * doubly linked list headed by queue. postDelayed wraps the runnable in a node and hands the
 * node's CancelableTask to the handler. The task holds only weak references, so the list keeps the
 * node and runnable reachable until the task runs, unlinks its node and then runs the runnable.
 * The handler reaches this poster only through a weak reference and, since the constructor leaves
 * callback null, sends messages to dispatchMessage.
 */
package app.scheduling;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedPoster {

    /**
     * One lock is shared by the head and every node, so all link changes in the list are
     * serialized.
     */
    private Lock lock = new ReentrantLock();
    @VisibleForTesting
    final QueueNode queue = new QueueNode(lock, null);

    private final Handler.Callback callback;
    private final WeakHandler handler;

    public DelayedPoster() {
        this.callback = null;
        handler = new WeakHandler(this);
    }

    /**
     * Mimics {@link android.os.Handler#postDelayed(Runnable, long)}.
     *
     * @param runnable Action to perform.
     * @param delay    Delay in milliseconds.
     * @return Whether the task was placed in the message queue.
     * @throws NullPointerException If {@code runnable} is {@code null}.
     */
    public final boolean postDelayed(Runnable runnable, long delay) {
        // Returns the Handler's own result for posting the wrapped task.
        return handler.postDelayed(wrap(runnable), delay);
    }

    /**
     * Handles messages when no callback is set; meant to be overridden.
     */
    public void dispatchMessage(Message msg) {
    }

    private CancelableTask wrap(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        QueueNode node = new QueueNode(lock, runnable);
        queue.insertAfter(node);
        return node.task;
    }

    /**
     * Represents an item in a doubly-linked-list.
     */
    private static final class QueueNode {

        @NonNull
        final CancelableTask task;

        @NonNull
        final Runnable runnable;

        @NonNull
        Lock lock;

        @Nullable
        QueueNode prev;

        @Nullable
        QueueNode next;

        public QueueNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // Weak references mean a message still queued in the Handler does not by itself keep
            // the node or runnable alive.
            this.task = new CancelableTask(new WeakReference<>(runnable),
                    new WeakReference<>(this));
        }

        /**
         * Calling remove twice is harmless: after the first call prev and next are null, so the
         * second changes nothing.
         */
        public CancelableTask remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return task;
        }

        /**
         * With head -> A, inserting B after head sets A.prev = B, B.next = A, head.next = B and
         * B.prev = head.
         */
        public void insertAfter(@NonNull QueueNode other) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = other;
                }
                other.next = next;
                next = other;
                other.prev = this;
            } finally {
                lock.unlock();
            }

        }
    }

    /**
     * The runnable that will be actually posted to the Handler.
     */
    private static final class CancelableTask implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<QueueNode> nodeRef;

        CancelableTask(WeakReference<Runnable> runnableRef, WeakReference<QueueNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            QueueNode node = nodeRef.get();
            // The node is unlinked before the runnable runs, so it leaves the list even if the
            // runnable throws.
            if (node != null) {
                node.remove();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Wraps a {@link DelayedPoster} to avoid leaking it.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<DelayedPoster> ownerRef;

        WeakHandler(DelayedPoster owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DelayedPoster owner = ownerRef.get();
            // If the poster has been collected, the message is dropped.
            if (owner != null) {
                if (owner.callback != null) {
                    owner.callback.handleMessage(msg);
                } else {
                    owner.dispatchMessage(msg);
                }
            }
        }
    }

}
