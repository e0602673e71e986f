/*
 * Lays Swing components out on a grid. setLayout installs a GridBagLayout with fixed row heights
 * and column widths on a container and stores one constraints object for that container. Each
 * later add call on the same container reuses and overwrites that object before adding a
 * component. setLayout must run first for a container, or add finds no constraints to use.
 */
package com.bc.framework;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class GridBagLayoutManager {
	
	/**
	 * Keyed by container, with one shared constraints object per container. Entries are never
	 * removed, so every container passed to setLayout stays referenced here.
	 */
	private static Map<Container, GridBagConstraints> constraintsMap = new HashMap<Container, GridBagConstraints>();
	
	public static void setLayout(Container panel, int[] rows, int[] cols) {
		
		GridBagLayout layout = new GridBagLayout();
		layout.columnWidths = cols;
		layout.rowHeights = rows;
		panel.setLayout(layout);
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		constraintsMap.put(panel, constraints);
	}

	public static void add(Container panel, JComponent c, int x, int y) {
		add(panel, c, x, y, 1, 1);
	}

	public static void add(Container panel, JComponent c, int x, int y, int widths, int heights) {
		GridBagConstraints constraints = constraintsMap.get(panel);
		
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = widths;
		constraints.gridheight = heights;
		
		// Columns never take spare width, because weightx is reset to 0 on every add.
		constraints.weightx = 0;
		// A component spanning more than one row takes spare vertical space and fills both ways.
		// For example, heights 3 gives weighty 100 and fill BOTH, while a single-row component
		// gets weight 0 and fills only horizontally.
		if (heights > 1) {
			constraints.weighty = 100;
			constraints.fill = GridBagConstraints.BOTH;
		} else {
			constraints.weighty = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
		}
		
		panel.add(c, constraints);
	}
	
}
