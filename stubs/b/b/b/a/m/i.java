/*
 * Stand-in for the tasks library's Task: completes once, with a result or an exception;
 * listeners added after completion run at once.
 */
package b.b.b.a.m;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class i<T> {
    boolean complete;
    T result;
    Exception exception;
    final List<Runnable> waiting = new ArrayList<>();

    void finish(T result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable listener : new ArrayList<>(waiting)) {
            listener.run();
        }
        waiting.clear();
    }

    /**
     * Listeners run at once on the calling thread, or on the thread that completes the task, where
     * Task runs those added without an executor on the main thread.
     */
    void whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            waiting.add(listener);
        }
    }

    /** isSuccessful */
    public boolean e() {
        return complete && exception == null;
    }

    /** getResult: throws the failure if it is an X, else wrapped. */
    public <X extends Throwable> T a(Class<X> failureType) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            if (failureType.isInstance(exception)) {
                throw failureType.cast(exception);
            }
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** addOnCompleteListener */
    public i<T> a(final e<T> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.a(i.this);
            }
        });
        return this;
    }

    /** addOnSuccessListener */
    public i<T> a(final g listener) {
        whenComplete(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (exception == null) {
                    listener.a(result);
                }
            }
        });
        return this;
    }

    /** addOnFailureListener */
    public i<T> a(final Executor executor, final f listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(exception);
                        }
                    });
                }
            }
        });
        return this;
    }
}
