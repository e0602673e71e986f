/*
 * Positions windows relative to their owner or the screen and applies the platform's system look
 * and feel.
 */
package com.bc.framework.utilities;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public final class UIUtils {

    private UIUtils() {
    }

    /**
     * Does nothing for a null window or one without an owner. An owner at (100,100) sized 800x600
     * and a 400x300 window give (300,250); a window larger than its owner is placed above or left
     * of the owner's corner.
     */
    public static void toCenterOwner(Window window) {

        if ((window == null) || (window.getOwner() == null)) {
            return;
        }

        Rectangle rect = window.getOwner().getBounds();
        int x = (int) (rect.getX() + (rect.getWidth() - window.getWidth()) / 2);
        int y = (int) (rect.getY() + (rect.getHeight() - window.getHeight()) / 2);
        window.setLocation(x, y);
    }

    /**
     * Uses the window's current size, so size or pack the window first: a 400x300 window on a
     * 1920x1080 screen goes to (760,390).
     */
    public static void toCenterScreen(Window window) {
        if (window == null) {
            return;
        }
        //length and width of window
        Dimension winSize = window.getSize();
        //length and width of screen
        Dimension srnSize = Toolkit.getDefaultToolkit().getScreenSize();

        int x = (srnSize.width - winSize.width) / 2;
        int y = (srnSize.height - winSize.height) / 2;
        window.setBounds(x, y, winSize.width, winSize.height);
    }

    public static void setDefaultLookAndFeel() {

        try {
            // On failure the stack trace is printed and the current look and feel stays;
            // components created before this call keep their old look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
    }
}
