/*
 * The properties file is read in the private constructor, so the first getInstance call does the
 * reading. getConfigValue returns null for any key the file lacks.
 */
package com.fenvoria.utils;

import com.fenvoria.exception.CrashUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * The platform's settings, read once from kunyou_config.properties on the class path.
 */
public class AppConfig {
    private static AppConfig instance;
    private final Properties config = new Properties();

    private AppConfig() {
        // A missing resource yields a null stream and load throws; the error is logged, the
        // settings stay empty, and every lookup then returns null.
        try (InputStream in = AppConfig.class.getResourceAsStream("/kunyou_config.properties")) {
            config.load(in);
        } catch (Exception e) {
            CrashUtils.printThrowableInfo(e);
        }
    }

    /**
     * Synchronized so that threads racing on the first call, such as Connect's worker thread,
     * still share one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return config.getProperty(key);
    }
}
