/*
 * Tree cell renderer that keeps the default text rendering and swaps the icon by node kind. Nodes
 * labelled Symbologies or Applications get the main class icon, other leaves get the node icon,
 * and other branches get the directory icon. Selected rows get a blue background with white text.
 */
package com.bc.framework.ui;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class BarcodeTreeRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	BarcodeTreeRenderer() {
		super();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Category nodes are recognised by their toString label, so renaming a category changes
		// its icon.
		if (value.toString().equals("Symbologies") || value.toString().equals("Applications")) {
			URL iconURL = getClass().getResource("/com/bc/framework/resources/icons/mainclass16.GIF");
			ImageIcon icon = new ImageIcon(iconURL);
			setIcon(icon);
		}
		else {
			if (leaf == true) {
				URL iconURL = getClass().getResource("/com/bc/framework/resources/icons/node16.GIF");
				ImageIcon icon = new ImageIcon(iconURL);
				setIcon(icon);
			}
			else {
				URL iconURL = getClass().getResource("/com/bc/framework/resources/icons/directory16.GIF");
				ImageIcon icon = new ImageIcon(iconURL);
				setIcon(icon);
			}
		}
		if (selected) {
			setBackgroundSelectionColor(new Color(0, 0, 255));
			setForeground(Color.WHITE);
		}
		return this;
	}
}
