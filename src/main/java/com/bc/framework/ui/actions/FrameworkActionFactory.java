/*
 * Exposes a menu bar and a toolbar built by an implementing factory.
 */
package com.bc.framework.ui.actions;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public interface FrameworkActionFactory {

	JMenuBar getMenuBar();

	JToolBar getToolBar();

}
