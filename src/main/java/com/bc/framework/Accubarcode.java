/*
 * Starts the application: main loads a platform loader, shows a splash screen and reads the system
 * status computed during ApplicationContext's static setup. An altered status ends startup with an
 * error. Otherwise the main window is built, an activation dialog may appear, a license checker is
 * started and a file is opened. The later steps reach the window through
 * ApplicationContext.getMainWindow(), so they run after initPlatform.
 */
package com.bc.framework;

import com.bc.framework.license.SystemStatusFormatType;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.license.keeper.AuthProcesser;
import com.bc.framework.license.utilities.SystemStatusUtils;
import com.bc.framework.platform.ILoader;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.SplashDialog;
import com.bc.framework.ui.dialog.ActivationDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.UIUtils;

import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class Accubarcode {
	
	/**
	 * Builds, centers and shows the main window, registers the splash dialog with it, and titles
	 * it with the system status in its LABEL format. When there is no loader, or the loader holds
	 * no opened file, openEpsFile() is called here without a file.
	 */
	private static void initPlatform(SplashDialog splashDialog, ILoader loader, final String[] args) {
		MainWindow mainWindow = new MainWindow();
		mainWindow.addSplashListener(splashDialog);

		UIUtils.toCenterScreen(mainWindow);
		mainWindow.setTitle(SystemStatusUtils.buildMessage(ApplicationContext.SYSTEM_STATUS,
				SystemStatusFormatType.LABEL));
		mainWindow.showWindow();

		if (loader == null || loader.getOpendFile() == null) {
			mainWindow.openEpsFile();
			mainWindow.repaint();
		}
		
		SystemStatusUtils.showMessageWhileHasOldLicense();
	}
	
	/**
	 * Picks the loader class by name so only the class for the current OS is loaded; any
	 * non-Windows system gets the Mac loader. A failure in loading, casting or init is printed and
	 * null is returned, which initPlatform tolerates.
	 */
	private static ILoader initLoader(final String[] args){
		String className = "com.bc.framework.platform.MacOSLoader";
		
		if(ApplicationContext.SOFTWARE_TYPE.isWindows())
			className = "com.bc.framework.platform.WindowsLoader";
		
		ILoader loader = null;
		try {
			loader = (ILoader) Class.forName(className).newInstance();
			loader.init(args);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return loader;
	}
	
	/**
	 * Shows the activation dialog only when activation or the demo has expired; otherwise nothing
	 * appears.
	 */
	private static void checkShowLicenDiloag(SystemStatusBean stateBean) {
		boolean showDialog = stateBean.isActivationExpired() || stateBean.isDemoExpired();

		if (!showDialog)
			return;

		ActivationDialog dialog = new ActivationDialog();
		UIUtils.toCenterScreen(dialog);
		dialog.showDialog(false);
	}

	private static void initCheck(SystemStatusBean stateBean) {
		if (stateBean.isNeedShowingRenewal()) {
			JTextPane textpane = new JTextPane();
			textpane.setEditable(false);
			textpane.setContentType("text/html");
			textpane.setOpaque(false);
			
			textpane.addHyperlinkListener(new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only a click opens a link; hover events such as ENTERED and EXITED are
					// ignored.
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
						CommonUtils.openUrl(e.getURL());
				}
			});

			String msg = SystemStatusUtils.buildMessage(ApplicationContext.SYSTEM_STATUS,
					SystemStatusFormatType.MESSAGE);
			
			textpane.setText(msg);
			
			MessageBoxUtils.message(ApplicationContext.getMainWindow(),textpane);
		}
		
		// The checker is started and attached to the main window whether or not the renewal
		// message was shown.
		AuthProcesser processer = new AuthProcesser();
		processer.start();
		processer.sendAll();
		
		ApplicationContext.getMainWindow().setChecker(processer);
	}
	
	public static void main(final String[] args) {
		ILoader loader = initLoader(args);
		
		UIUtils.setDefaultLookAndFeel();
		SplashDialog splashDialog = new SplashDialog();
		splashDialog.pack();
		UIUtils.toCenterScreen(splashDialog);
		splashDialog.setVisible(true);
		
		SystemStatusBean stateBean = ApplicationContext.SYSTEM_STATUS;

		if (stateBean.isAlter()) {
			MessageBoxUtils.error(splashDialog, stateBean.getMessage());
			splashDialog.dispose();
		} else {
			// 检查是否旧证书
			initPlatform(splashDialog, loader,args);
			
			// 判断是否显示证书框
			checkShowLicenDiloag(stateBean);
			
			// 初始化checker线程
			initCheck(stateBean);
			
			if (loader.getOpendFile() == null)
				ApplicationContext.getMainWindow().openEpsFile();
			else
				ApplicationContext.getMainWindow().openEpsFile(loader.getOpendFile());
		}

	}

}
