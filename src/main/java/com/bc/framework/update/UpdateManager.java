package com.bc.framework.update;

import com.bc.framework.ApplicationContext;
import com.install4j.api.launcher.ApplicationLauncher;

import java.io.IOException;

public final class UpdateManager {

    private final static UpdateManager instance = new UpdateManager();
    private final UpdateCallback callback = new UpdateCallback();
    private final String APP_ID;
    private String[] params = null;

    private UpdateManager() {
        APP_ID = ApplicationContext.SOFTWARE_TYPE.isPlus() ? "1009" : "940";
        this.params = new String[]{"-Dinstall4j.launchedFromApplication=true"};
    }

    public boolean update() throws IOException {
        /*
         * The update mechanism is started with the ApplicationLauncher.launchApplication(...) call. The second
         * parameter passes command line arguments to the launched program.
         */
        ApplicationLauncher.launchApplication(APP_ID, params, true, callback);
        return true;
    }

    public static UpdateManager getInstance() {
        return instance;
    }

}
