/* Stand-in for the tasks library's TaskExecutors: runs on the calling thread. */
package b.b.b.a.m;

import java.util.concurrent.Executor;

public class k {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Runs before execute returns, where TaskExecutors.MAIN_THREAD posts the command to
            // the main thread.
            command.run();
        }
    };
}
