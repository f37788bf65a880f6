package app.random;

import java.util.Random;

/**
 * A {@link RandomSource} backed by the {@link Random} instance returned by {@link #getRandom()}
 * at every random number request.
 */
public abstract class AbstractRandomSource extends RandomSource {

    /**
     * Returns a {@link Random} object backing this source.
     * @see #nextInt2()
     * @see #nextBoundedInt(int)
     */
    public abstract Random getRandom();

    // Implementations
    //------------------------------------------------------------

    @Override
    public final int nextInt2() {
        // getRandom() is called on every request, so a subclass may return a different Random each
        // time, for example one per thread.
        return getRandom().nextInt(); // simple delegation
    }

    @Override
    public final int nextBoundedInt(int n) {
        // Random.nextInt(n) throws IllegalArgumentException when n <= 0.
        return getRandom().nextInt(n); // simple delegation
    }
}
