package app.random;

import java.util.Random;

import checks.Checks;

/** Thread-local {@link RandomSource} */
public final class ThreadRandomSource extends AbstractRandomSource {

    /** Holds the {@link Random} of the current thread */
    public final RandomStorage storage;

    //----------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------

    public ThreadRandomSource() {
        // Each instance owns its own storage, and the Random it hands out comes from
        // storage.get().
        this.storage = new RandomStorage();
    }

    // Implementations
    //------------------------------------------------------------

    @Override
    public final Random getRandom() {
        Random random = storage.get();
        // A null from storage is rejected here, before nextInt2 or nextBoundedInt would call into
        // it.
        Checks.checkNotNullValue(random, "implStorage.get()");
        return random;
    }
}
