// Stand-in for the AppMetrica analytics SDK's com.yandex.metrica.YandexMetricaConfig. The real SDK
// cannot activate with the app's placeholder API key and sends its reports to a remote server;
// this stand-in keeps them on the device (see YandexMetrica).
package com.yandex.metrica;

public final class YandexMetricaConfig {
    final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            if (apiKey == null || apiKey.trim().isEmpty()) {
                throw new IllegalArgumentException("API key must not be empty.");
            }
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
