package cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor that runs the app's image jobs.
 */
public final class ImageCache {
    public final ExecutorService backgroundExecutor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
}
