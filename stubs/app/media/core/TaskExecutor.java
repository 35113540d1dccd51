// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {
}
