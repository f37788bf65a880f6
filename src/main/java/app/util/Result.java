package app.util;

import androidx.activity.result.a_2;

import u5.e_2;

import java.io.Serializable;

/**
 * Outcome wrapper whose failed state is represented by {@link Failure}.
 */
public final class Result<T> implements Serializable {
    /**
     * Any value that is not a Failure, including null, yields null, so a successful result is
     * never mistaken for an error.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Result.Failure) {
            return ((Result.Failure) obj).exception;
        }
        return null;
    }

    /**
     * Equality and hash code both come from the wrapped exception alone, so two failures holding
     * an equal exception compare equal.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            e_2.e(exception, "exception");
            this.exception = exception;
        }

        @Override
        public final String toString() {
            StringBuilder builder = a_2.g("Failure(");
            builder.append(this.exception);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            return (obj instanceof Failure) && e_2.a(this.exception, ((Failure) obj).exception);
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }
    }
}
