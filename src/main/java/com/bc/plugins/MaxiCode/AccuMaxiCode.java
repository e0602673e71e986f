package com.bc.plugins.MaxiCode;

import java.util.List;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Circle;
import uk.org.okapibarcode.graphics.Hexagon;

/**
 * MaxiCode encoder (modes 2 to 6). Modes 2 and 3 carry a primary message of
 * postal code, country code and class of service. okapibarcode's MaxiCode
 * does the encoding; this class hands it the messages and reads the symbol
 * back as a grid of 30 columns by 33 rows of hexagons, the odd rows shifted
 * half a module to the right.
 */
public class AccuMaxiCode {

	/** Start of a structured carrier message, followed by the two-digit format year */
	private static final String HEADER = "[)>\u001E01\u001D";

	private static final String GS = "\u001D";

	/** okapibarcode's hexagon pitch: columns, half-column shift of odd rows, rows, and the first centre */
	private static final double PITCH_X = 2.46, SHIFT_X = 1.23, PITCH_Y = 2.135, FIRST_Y = 1.43;

	private int mode = 2;

	private String zipCode = "";

	private String country = "";

	private String serviceClass = "";

	private String message = "";

	private String data = "";

	private List<Circle> target;

	/**
	 * Encodes the symbol.
	 * 
	 * @param separate true: the mode, postal code, country, class of service and
	 *            message set one by one; false: the structured carrier message
	 *            given to setData, whose postal code, country and class of
	 *            service go into the primary message (mode 2 for a numeric
	 *            postal code, else mode 3)
	 * @return grid[column][row], true for a dark hexagon, or null when the data
	 *         cannot be encoded
	 */
	public boolean[][] getBitMap(boolean separate) {
		int symbolMode = mode;
		String zip = zipCode, countryCode = country, service = serviceClass, secondary = message;
		if (!separate) {
			secondary = data;
			int start = HEADER.length() + 2;
			String[] fields = data.startsWith(HEADER) && data.length() > start ? data.substring(start).split(GS, 4) : new String[0];
			if (fields.length == 4) {
				zip = fields[0];
				countryCode = fields[1];
				service = fields[2];
				secondary = data.substring(0, start) + fields[3];
				symbolMode = zip.matches("\\d+") ? 2 : 3;
			}
		}
		try {
			MaxiCode symbol = new MaxiCode();
			symbol.setMode(symbolMode);
			if (symbolMode == 2 || symbolMode == 3) {
				symbol.setPrimary(String.format("%-9s", zip) + countryCode + service);
			}
			symbol.setContent(secondary);
			boolean[][] grid = new boolean[30][33];
			for (Hexagon h : symbol.getHexagons()) {
				int row = (int) Math.round((h.centreY - FIRST_Y) / PITCH_Y);
				int column = (int) Math.round((h.centreX - SHIFT_X - (row % 2) * SHIFT_X) / PITCH_X);
				grid[column][row] = true;
			}
			target = symbol.getTarget();
			return grid;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * @return the grid of the structured carrier message given to setData
	 */
	public boolean[][] getEnCode() {
		return getBitMap(false);
	}

	/**
	 * Builds the UPS structured carrier message (format 01, year 96).
	 */
	public String processData(String zipCode, String country, String serviceClass, String trackingNum, String scac,
			String shipperNum, String julianDay, String shipmentIDNum, String packageInShipment, String weightInPounds,
			String addressValidation, String shipToAddress, String shipToCity, String shipToState) {
		return HEADER + "96" + String.join(GS, zipCode, country, serviceClass, trackingNum, scac, shipperNum, julianDay,
				shipmentIDNum, packageInShipment, weightInPounds, addressValidation, shipToAddress, shipToCity,
				shipToState) + "\u001E\u0004";
	}

	/**
	 * @return the circles bounding the dark rings of the finder of the last
	 *         symbol encoded, as {centre x, centre y, radius} in hundredths of a
	 *         module width
	 */
	public int[][] getCircle() {
		if (target == null) {
			return new int[0][];
		}
		int[][] circles = new int[target.size()][];
		for (int i = 0; i < circles.length; i++) {
			Circle c = target.get(i);
			circles[i] = new int[] { (int) Math.round(c.centreX * 100 / PITCH_X), (int) Math.round(c.centreY * 100 / PITCH_X),
					(int) Math.round(c.radius * 100 / PITCH_X) };
		}
		return circles;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setServiceClass(String serviceClass) {
		this.serviceClass = serviceClass;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(String data) {
		this.data = data;
	}
}
