package app.factory;

import app.random.RandomSource;

import base.BaseFactory;

import random.ThreadLocalRandomSource;

/**
 * Each call returns a new ThreadLocalRandomSource, so callers never share one instance.
 */
public class DefaultFactory extends BaseFactory {
    @Override
    public final RandomSource createHandler() {
        return new ThreadLocalRandomSource();
    }
}
