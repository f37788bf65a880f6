package app.random;

import java.io.Serializable;

/** Abstraction of a source of random numbers */
public abstract class RandomSource {

    /**
     * DEFAULT is built while PLATFORM is still null. This works only because DefaultRandomSource
     * reads PLATFORM on each call, never in its constructor.
     */
    public static final DefaultRandomSource DEFAULT = new DefaultRandomSource(0);

    /**
     * Returns a pseudorandom <code>int</code>.
     */
    public abstract int nextInt2();

    /**
     * Returns a pseudorandom <code>int</code> between 0 (inclusive)
     * and the specified value (exclusive).
     */
    public abstract int nextBoundedInt(int n);

    /** Delegates every call to {@link #PLATFORM} */
    public static final class DefaultRandomSource extends RandomSource implements Serializable {
        @Override
        public final int nextInt2() {
            return PLATFORM.nextInt2();
        }

        @Override
        public final int nextBoundedInt(int n) {
            return PLATFORM.nextBoundedInt(n);
        }

        /**
         * The argument is ignored.
         */
        public DefaultRandomSource(int i) {}
    }

    /**
     * Platform-provided source used by {@link #DEFAULT}.
     *
     * @see DefaultRandomSource
     */
    public static final RandomSource PLATFORM = platform.PlatformSupport.INSTANCE.defaultRandom();

}
