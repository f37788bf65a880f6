package camera.control;

import java.util.Set;

import cameracore.ConfigBuilder;

import cameraconfig.ConfigHolder;
import cameraconfig.ImmutableOptions;
import cameraconfig.KeyImpl;
import cameraconfig.MutableOptions;
import cameraconfig.OptionConfig;
import cameraconfig.WritableConfig;

/**
 * Read-only view over one config. Every query goes through getConfig(), so a subclass overriding
 * it redirects them all.
 */
public class CameraConfigWrapper implements ConfigHolder {
    public final OptionConfig config;

    public CameraConfigWrapper(OptionConfig config) {
        this.config = config;
    }

    @Override
    public final OptionConfig.Priority getPriority(OptionConfig.Key key) {
        return getConfig().getPriority(key);
    }

    @Override
    public final Set listKeys() {
        return getConfig().listKeys();
    }

    @Override
    public final Object retrieveOrDefault(OptionConfig.Key key, Object defaultValue) {
        return getConfig().retrieveOrDefault(key, defaultValue);
    }

    @Override
    public final Object retrieve(OptionConfig.Key key) {
        return getConfig().retrieve(key);
    }

    @Override
    public final OptionConfig getConfig() {
        return this.config;
    }

    @Override
    public final boolean containsKey(OptionConfig.Key key) {
        // Any Key that is not a KeyImpl throws ClassCastException here.
        KeyImpl keyImpl = (KeyImpl) key;
        return getConfig().containsKey(keyImpl);
    }

    @Override
    public final void visitKeys(CameraCallbackAdapter visitor) {
        getConfig().visitKeys(visitor);
    }

    @Override
    public final Set getPriorities(OptionConfig.Key key) {
        return getConfig().getPriorities(key);
    }

    @Override
    public final Object retrieveWithPriority(OptionConfig.Key key, OptionConfig.Priority priority) {
        return getConfig().retrieveWithPriority(key, priority);
    }

    public static final class Builder implements ConfigBuilder<CameraConfigWrapper> {
        public final MutableOptions mutableConfig;

        /**
         * Fills a new builder by visiting every key of config. The type-0 adapter carries the
         * builder as target and the source config as extra.
         */
        public static Builder fromConfig(OptionConfig config) {
            Builder builder = new Builder();
            config.visitKeys(new CameraCallbackAdapter(0, builder, config));
            return builder;
        }

        public Builder() {
            this.mutableConfig = MutableOptions.create();
        }

        @Override
        public final WritableConfig getMutableConfig() {
            throw null;
        }

        /**
         * Wraps an ImmutableOptions built from the builder's current options.
         */
        public final CameraConfigWrapper build() {
            return new CameraConfigWrapper(ImmutableOptions.copyOf(this.mutableConfig));
        }
    }
}
