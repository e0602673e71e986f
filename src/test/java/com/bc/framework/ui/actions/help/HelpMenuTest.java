/*
 * Exercises the Help menu. Each document item must open without any message reaching
 * ProgramFixture. The registration dialog must refuse a made-up license, report the failure once,
 * and leave the program a demo with its title unchanged.
 */
package com.bc.framework.ui.actions.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.ActivationDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

public class HelpMenuTest {

	/**
	 * Collects text fields depth first in component order, which the registration test relies on
	 * because it fills them by index; a JTextField is taken as it is and never searched inside.
	 */
	private static void fields(Container container, List<JTextField> fields) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextField) {
				fields.add((JTextField) component);
			} else if (component instanceof Container) {
				fields((Container) component, fields);
			}
		}
	}

	@Test
	public void documentsOfTheHelpMenuShipWithTheProgram() throws Exception {
		for (String item : new String[] { "License Agreement", "Order Form", "User Manual" }) {
			ProgramFixture.choose(null, "Help", item);
			// An empty message list prints as "[]", and the item name labels any failure.
			assertEquals(item, "[]", ProgramFixture.messages.toString());
		}
	}

	@Test
	public void registrationRefusesAMadeUpKeyAndTheDemoStays() throws Exception {
		MainWindow window = ProgramFixture.start();
		String title = window.getTitle();
		final Window dialog = ProgramFixture.choose(null, "Help", "Registration...");
		assertTrue(dialog instanceof ActivationDialog);

		final List<JTextField> fields = new ArrayList<JTextField>();
		fields(dialog, fields);
		// The fields are filled and the default button is clicked through ProgramFixture.answer;
		// the failure message is then the only message expected.
		ProgramFixture.answer(null, new Runnable() {
			public void run() {
				String[] license = { "User", "Company", "1A2B-3C4D-5E6F", "ABCD-EF01-2345-6789" };
				for (int i = 0; i < license.length; i++) {
					fields.get(i).setText(license[i]);
				}
				((JDialog) dialog).getRootPane().getDefaultButton().doClick();
			}
		});
		assertEquals("[" + ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.failedmsg") + "]",
				ProgramFixture.messages.toString());
		ProgramFixture.answer(null, new Runnable() {
			public void run() {
				dialog.dispose();
			}
		});
		assertFalse(ApplicationContext.SYSTEM_STATUS.hasActivation());
		assertEquals(title, window.getTitle());
	}
}
