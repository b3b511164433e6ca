package com.cyveto.houyi.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's config, ad and pre-download jobs off the caller's thread, on a small shared pool.
 */
public class HouyiExecutor {

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    private HouyiExecutor() {
    }

    private static class InstanceHolder {
        private static final HouyiExecutor instance = new HouyiExecutor();
    }

    public static HouyiExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
