package app.util;

import androidx.activity.m_2;

import u5.e_2;

import java.io.Serializable;

/**
 * Computes its value once on first access, guarded by a lock.
 */
public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public t5.a_2<? extends T> initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(t5.a_2 initializer) {
        e_2.e(initializer, "initializer");
        this.initializer = initializer;
        // m_2.h marks "not yet computed"; any other value, including null, counts as computed.
        this.value = m_2.h;
        this.lock = this;
    }

    @Override
    public final T getValue() {
        Object current = this.value;
        m_2 uninitialized = m_2.h;
        if (current != uninitialized) {
            return (T) current;
        }
        Object result;
        synchronized (this.lock) {
            result = this.value;
            if (result == uninitialized) {
                t5.a_2<? extends T> init = this.initializer;
                e_2.b(init);
                result = init.invoke();
                this.value = result;
                // Dropped after success so the initializer and what it captures can be released.
                // If invoke throws, value and initializer stay as they were, and the next call
                // retries.
                this.initializer = null;
            }
        }
        return (T) result;
    }

    @Override
    public final String toString() {
        // Reads the field directly so that printing never triggers the computation.
        return this.value != m_2.h ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
