/*
 * Reacts to macOS application-menu events. Quit tears down the main window held by
 * ApplicationContext and exits the process. An opened file is recorded on the loader and, when a
 * main window exists, opened there as well. About and Preferences show dialogs that are created on
 * first use and reused afterwards.
 */
package com.bc.framework.platform.handler;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.bc.framework.ApplicationContext;
import com.bc.framework.platform.AbstractLoader;
import com.bc.framework.ui.dialog.AboutDialog;
import com.bc.framework.ui.dialog.PreferencesDialog;
import com.bc.framework.utilities.CommonUtils;

import java.io.File;

public class BarcodeHandler
    extends
      ApplicationAdapter {
  private final AbstractLoader loader;
  private PreferencesDialog dialog;
  private AboutDialog aboutDialog;

  /**
   * The dialog is built only on the first request, but it is re-centred on its owner on every
   * call, not only at creation.
   */
  private AboutDialog getAboutDialog() {
    if (aboutDialog == null) {
      aboutDialog = new AboutDialog();
    }
    CommonUtils.toCenterOwner(aboutDialog);
    return aboutDialog;
  }

  private PreferencesDialog getPreferencesDialog() {
    if (dialog == null) {
      dialog = new PreferencesDialog();
    }
    CommonUtils.toCenterOwner(dialog);
    return dialog;
  }
  
  public BarcodeHandler(AbstractLoader loader) {
    this.loader = loader;
  }

  @Override
  public void handleQuit(ApplicationEvent e) {
    if (ApplicationContext.getMainWindow() != null) {
      // destroy runs before dispose; the JVM then exits with status 0 whether or not a main window
      // existed.
      ApplicationContext.getMainWindow().destroy();
      ApplicationContext.getMainWindow().dispose();
    }
    System.exit(0);
  }

  @Override
  public void handleOpenFile(ApplicationEvent e) {
    if (e.getFilename() == null) {
      return;
    }
    // The loader records the file before the window check, so the path is kept even when the event
    // arrives before the main window exists.
    loader.setOpendFile(new File(e.getFilename()));
    if (ApplicationContext.getMainWindow() == null) {
      return;
    }
    ApplicationContext.getMainWindow().openEpsFile(new File(e.getFilename()));
  }

  @Override
  public void handleAbout(ApplicationEvent e) {
    // Marking the event handled stops the default About panel from showing alongside this dialog.
    e.setHandled(true);
    getAboutDialog().showDialog();
  }

  @Override
  public void handlePreferences(ApplicationEvent e) {
    getPreferencesDialog().setVisible(true);
  }
}
