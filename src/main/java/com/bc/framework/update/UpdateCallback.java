package com.bc.framework.update;

import com.install4j.api.launcher.ApplicationLauncher;

public class UpdateCallback implements ApplicationLauncher.Callback {

    @Override
    public void exited(int exitValue) {
    }

    @Override
    public void prepareShutdown() {
        /**
         * Called by the launched application before it shuts down.
         */
    }

}
