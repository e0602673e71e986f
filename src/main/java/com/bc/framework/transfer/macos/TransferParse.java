/*
 * Converts a table of settings keyed by four-digit numeric strings into a table of named settings,
 * using lookup tables that are built on first use and shared by every caller. parseSpecial writes
 * many fixed defaults into the new table, then derives these from specific old entries: the
 * variation path and texts, the spot flag, three fonts, two colors and the arrangement flags.
 * parse converts one named key at a time: it finds the key's old code in getNew2old, then copies
 * the value, reduces it to a boolean, or divides it by 72. getParseBags maps an old variation code
 * to a ParseBag holding a menu path and two text key names, and getOldKeys lists the old codes in
 * ascending order.
 */
package com.bc.framework.transfer.macos;

import com.bc.framework.transfer.ParseBag;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All members are static and there is no instance state, so the class is used only through its
 * static methods.
 */
public class TransferParse 
{	
	/**
	 * Maps an old variation code to its ParseBag. It stays null until the first getParseBags call;
	 * from then on the same table is returned to every caller, so a change one caller makes to it
	 * is seen by all.
	 */
	private static Hashtable<String,ParseBag> parseBags = null;
	/**
	 * Ascending list of old codes built by getOldKeys; null until first requested.
	 */
	private static Vector<String> oldKeys = null;
	/**
	 * Maps a new setting name to the old code it is read from. It is filled by getNew2old and
	 * consulted by parse, and several names can share one code.
	 */
	private static Hashtable<String,String> new2old = null;
	/**
	 * Maps each new arrangement key to a character index in the old digit string under "2006". It
	 * is built by getArrangementKeys and read by parseSpecial and parseArrangement.
	 */
	private static Hashtable<String,Integer> arrangementKeys = null;
	
	/**
	 * Builds the variation table on the first call and returns the same Hashtable afterwards. Each
	 * entry pairs an old variation code with a ParseBag made from three strings: a bracketed menu
	 * path, then two key names such as "EAN13 MainString" and "EAN13 AddString". parseSpecial
	 * reads them back through getPath, getMainTextKey and getAddonTextKey after looking up the
	 * code found under "2004".
	 */
	public static Hashtable<String,ParseBag> getParseBags(){
		// The null check makes the fill below run only once; every later call skips straight to
		// the return.
		if(TransferParse.parseBags == null){
			ParseBag parseBag = null;
			// One local is reused for every entry, but each put stores a freshly constructed
			// ParseBag. Entries whose strings match are therefore still separate objects.
			TransferParse.parseBags = new Hashtable<String,ParseBag>();
			
			// Codabar variations send the main text to "Codabar Code" and pass an empty third
			// string, so no add-on key name is set.
			parseBag = new ParseBag("[Bar Code, Symbologies, Codabar, Basic]",
	   				 				"Codabar Code","");
	        // Keys are the code strings exactly as they are stored under "2004". A code written
	        // with extra spaces or leading zeros finds no bag.
	        TransferParse.parseBags.put("544", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, Gaylord-Style Library, Codabar]",
					 				"Codabar Code","");
	        TransferParse.parseBags.put("767", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, Gaylord Library, Codabar]",
					 				"Codabar Code","");
	        TransferParse.parseBags.put("762", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, Codabar Choice 1]",
					 				"Codabar Code","");
	        TransferParse.parseBags.put("545", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, Codabar Choice 2]",
					 				"Codabar Code","");
	        TransferParse.parseBags.put("557", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, Codabar Choice 3]",
					 				"Codabar Code","");
	        TransferParse.parseBags.put("558", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Codabar, Modula 10 DAD]",
					 				"Codabar Code","");
	        TransferParse.parseBags.put("766", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Codabar, AIM Modula 16]",
					 				"Codabar Code","");
	        TransferParse.parseBags.put("640", parseBag);
	        
	        // Code 128 variations, and the application variations built on it, use the generic
	        // "INPUT CODE" key for their main text.
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 128, Auto Optimized, Priority Order CAB]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("565", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 128, Single Subset, Subset A]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("784", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 128, Single Subset, Subset B]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("782", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 128, Single Subset, Subset C]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("783", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Combination]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("562", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Primary]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("563", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Secondary]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("564", parseBag);
	        
	        // ISBT-128 application variations, all routed to "INPUT CODE" with no add-on key.
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Blood Groups (ABO and RhD)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("721", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Collection Date]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("725", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Collection Date and Time]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("726", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Donation Identification Number]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("720", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Expiration Date]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("722", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Expiration Date and Time]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("724", parseBag);
	        
	        // A code mapped to an all-empty ParseBag has no path and no key names. parseSpecial
	        // then writes an empty "Variation Path" for it and uses the empty string as both text
	        // key names.
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("728", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Product Code]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("727", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Special Testing General]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("729", parseBag);
	        
	        // These three application variations differ only in their path; all use "INPUT CODE".
	        parseBag = new ParseBag("[Bar Code, Applications, JCPenney, TKL10]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("787", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, JCPenney, TKL4]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("785", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, JCPenney, TKL6]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("786", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PARS (Canada Bound), Code 128, Normal]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("778", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PARS (Canada Bound), Code 128, Double Density]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("779", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, SISAC, SISAC]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("765", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, USPS Postal, PS Form 2976, PS Form 2976]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("791", parseBag);
	        
	        // Another run of all-empty bags, handled the same way as code "728" above.
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("763", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("764", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("523", parseBag);
	        
	        // Code 39 variations use "Code39 Code" for the main text and have no add-on key.
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Basic]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("524", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Basic AIM Modula 43]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("567", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("768", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Customs Service Code 39, Customs Service Code 39]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("566", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, DPS Code 39, DPS Code 39]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("656", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("706", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Full ASCII]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("655", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("752", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("741", parseBag);
	        
	        // Code "572" repeats the strings of "567", so a lookup of either code yields the same
	        // path and key names.
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Basic AIM Modula 43]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("572", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 39, Concatenated]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("568", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 39, Primary]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("569", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 39, Secondary]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("570", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("571", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("776", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("777", parseBag);
	        
	        // The three PZN variations differ only in the last path element.
	        parseBag = new ParseBag("[Bar Code, Applications, PZN, Larger]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("657", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, PZN, Nominal]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("658", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, PZN, Smaller]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("659", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("900", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("901", parseBag);
	        
	        // Codes 902 to 905 and 924 to 927 carry identical strings pairwise and in the same
	        // order: 902 matches 924, 903 matches 925, and so on.
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Modula 11 DSR]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("902", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Modula 7 DR]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("903", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Modified Modula 11]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("904", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Weighted Modula 10]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("905", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, Gaylord Library, Code 39]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("920", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, Gaylord-Style Library, Code 39]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("921", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Numeric Modula 10 (2-1)]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("922", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Numeric Modula 10 (7-9-3-1)]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("923", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Modula 11 DSR]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("924", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Modula 7 DR]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("925", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Modified Modula 11]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("926", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, US Canada Shipments, PAPS (US Bound), Weighted Modula 10]",
					 				"Code39 Code","");
	        TransferParse.parseBags.put("927", parseBag);
	        
	        // Code 93 variations use "Code93 Code".
	        parseBag = new ParseBag("[Bar Code, Symbologies, Code 93, Code 93]",
					 				"Code93 Code","");
	        TransferParse.parseBags.put("679", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Canadian Business Reply, Canadian Business Reply]",
					 				"Code93 Code","");
	        TransferParse.parseBags.put("680", parseBag);
	        
	        // EAN-13 is the first entry in the table with a non-empty third string. For this code,
	        // parseSpecial carries both the old main text and the old add-on text over under these
	        // two names.
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("525", parseBag);
	        
	        // EAN-8 uses different key names from EAN-13, namely "MainString Code" and "AddOn
	        // Code".
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]",
					 				"MainString Code","AddOn Code");
	        TransferParse.parseBags.put("526", parseBag);
	        
	        // Codes "532" and "533" get empty bags.
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("532", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("533", parseBag);
	        
	        // Ten codes (528, 743, 579, 769, 770, 771, 772, 908, 910 and 911) all resolve to this
	        // same ISBN-10 path and the same EAN-13 key names.
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("528", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("743", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("579", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("769", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("770", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("771", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("772", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("908", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("910", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("911", parseBag);
	        
	        // Codes "581", "582" and "749" share the ISSN-13 path.
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISSN-13 (977)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("581", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISSN-13 (977)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("582", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISSN-13 (977)]",
					 				"EAN13 MainString","EAN13 AddString");
	        TransferParse.parseBags.put("749", parseBag);
	        
	        // ITF variations use "ITF Code" and pass an empty third string.
	        parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), Basic]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("530", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("740", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, SMARTSCAN, SMARTSCAN]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("742", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Library, ITF Modula 10]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("775", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), AIM Modula 10 (3-1)]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("641", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, OPC Code, Nominal]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("759", parseBag);
	        
	        // The two ITF-14 variations are the only ITF entries with a non-empty add-on key name.
	        parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), ITF-14, Open Frame Long]",
					 				"ITF-14 Code","ITF-14 Add Code");
	        TransferParse.parseBags.put("584", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), ITF-14, Frame]",
					 				"ITF-14 Code","ITF-14 Add Code");
	        TransferParse.parseBags.put("531", parseBag);
	        
	        // The JIS ITF, HL7 ITF and LOINC entries below also route to "ITF Code".
	        parseBag = new ParseBag("[Bar Code, Applications, JIS ITF, 15-Digit Input Frame]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("586", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, JIS ITF, 13-Digit Input Frame]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("645", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, JIS ITF, 5-Digit Input Frame]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("646", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HL7 ITF, Modula 11]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("931", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HL7 ITF, Modula 10]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("932", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, LOINC Modula 10 (2-1), LOINC Modula 10 (2-1)]",
					 				"ITF Code","");
	        TransferParse.parseBags.put("933", parseBag);
	        
	        // MSI Plessey variations use "Plessey Code".
	        parseBag = new ParseBag("[Bar Code, Symbologies, MSI Plessey, Double Modula 10]",
					 				"Plessey Code","");
	        TransferParse.parseBags.put("534", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, MSI Plessey, Modula 10]",
					 				"Plessey Code","");
	        TransferParse.parseBags.put("587", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, MSI Plessey, Modula 11]",
					 				"Plessey Code","");
	        TransferParse.parseBags.put("588", parseBag);
	        
	        // From here on most entries are written on one line each. Codes "738" and "589" share
	        // the same Pharmacode path.
	        parseBag = new ParseBag("[Bar Code, Symbologies, Pharmacode (One-Track), Standard, Nominal]","Pharma Code","");
	        TransferParse.parseBags.put("738", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Pharmacode (One-Track), Standard, Nominal]","Pharma Code","");
	        TransferParse.parseBags.put("589", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, Pharmacode (One-Track), Standard, Nominal Complement Input]","Pharma Code","");
	        TransferParse.parseBags.put("535", parseBag);
	        
	        // POSTNET and PLANET entries send their text to "routing code". Codes 681/682, 683/684
	        // and 685/686 are pairs with identical strings.
	        parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 5-Digit Input]","routing code","");
	        TransferParse.parseBags.put("681", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 5-Digit Input]","routing code","");
	        TransferParse.parseBags.put("682", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 9-Digit Input]","routing code","");
	        TransferParse.parseBags.put("683", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 9-Digit Input]","routing code","");
	        TransferParse.parseBags.put("684", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 11-Digit Input]","routing code","");
	        TransferParse.parseBags.put("685", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 11-Digit Input]","routing code","");
	        TransferParse.parseBags.put("686", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, PLANET, 11-Digit Input]","routing code","");
	        TransferParse.parseBags.put("801", parseBag);
	        
	        // Codes "802" and "803" get empty bags.
	        parseBag = new ParseBag("","","");
	        TransferParse.parseBags.put("802", parseBag);
	        
	        parseBag = new ParseBag("","","");
	        TransferParse.parseBags.put("803", parseBag);
	        
	        // The general GS1-128 entry routes to "INPUT CODE".
	        parseBag = new ParseBag("[Bar Code, Symbologies, GS1-128 (EAN UCC-128), General]","INPUT CODE","");
	        TransferParse.parseBags.put("597", parseBag);
	        
	        parseBag = new ParseBag("","","");
	        TransferParse.parseBags.put("788", parseBag);
	        
	        // Coupon variations split the text across two keys: the main text goes to "UPCA" and
	        // the add-on text to "GS1-128". The EAN-99 coupons below use "EAN13" in place of
	        // "UPCA".
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 1]","UPCA","GS1-128");
	        TransferParse.parseBags.put("592", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 2]","UPCA","GS1-128");
	        TransferParse.parseBags.put("593", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 3]","UPCA","GS1-128");
	        TransferParse.parseBags.put("594", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 4]","UPCA","GS1-128");
	        TransferParse.parseBags.put("595", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 5]","UPCA","GS1-128");
	        TransferParse.parseBags.put("596", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 1]","EAN13","GS1-128");
	        TransferParse.parseBags.put("732", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 2]","EAN13","GS1-128");
	        TransferParse.parseBags.put("733", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 3]","EAN13","GS1-128");
	        TransferParse.parseBags.put("734", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 4]","EAN13","GS1-128");
	        TransferParse.parseBags.put("735", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 5]","EAN13","GS1-128");
	        TransferParse.parseBags.put("736", parseBag);
	        
	        // Code "599" repeats the strings of "563".
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Primary]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("599", parseBag);
	        
	        // A run of empty bags, interleaved with entry "642".
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("600", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, GS1-128, Primary(01-240)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("642", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("643", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("773", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("774", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("780", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("781", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, Lowe's Labeling, Carrier Routing (GS1-128, 420)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("601", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("647", parseBag);
	        
	        parseBag = new ParseBag("",
					 				"","");
	        TransferParse.parseBags.put("940", parseBag);
	        
	        // GLN, GRAI and GSRN application variations all route to "INPUT CODE".
	        parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Bill To (411)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("941", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Invoicing Party (415)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("942", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Physical Location (414)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("943", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Purchase Form (412)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("944", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Ship For (413)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("945", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Ship To (410)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("946", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, GRAI (GS1-128,8003), GRAI (GS1-128,8003)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("947", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Applications, GSRN (GS1-128,8018), GSRN (GS1-128,8018)]",
					 				"INPUT CODE","");
	        TransferParse.parseBags.put("948", parseBag);
	        
	        // UPC-A variations use "UPCA MainString Code" and "UPCA AddOn Code". Codes 537/790 and
	        // 789/602 share paths.
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
	        TransferParse.parseBags.put("537", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, NDC HRI]","UPCA MainString Code","UPCA AddOn Code");
	        TransferParse.parseBags.put("789", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
	        TransferParse.parseBags.put("790", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, NDC HRI]","UPCA MainString Code","UPCA AddOn Code");
	        TransferParse.parseBags.put("602", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Convert to EAN-13]","UPCA MainString Code","UPCA AddOn Code");
	        TransferParse.parseBags.put("737", parseBag);
	        
	        // UPC-E entries choose their key names by number system, so a System-1 code sends its
	        // texts to names that differ from those of a System-0 code.
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 0, Zero Suppressed Input]","UPC-E System-0 MainString","UPC-E System-0 AddString");
	        TransferParse.parseBags.put("603", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 0, Auto Zero Suppression]","UPC-E System-0 MainString","UPC-E System-0 AddString");
	        TransferParse.parseBags.put("538", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 1, Zero Suppressed Input(System-1)]","UPC-E System-1 MainString","UPC-E System-1 AddString");
	        TransferParse.parseBags.put("760", parseBag);
	        
	        parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 1, Auto Zero Suppression(System-1)]","UPC-E System-1 MainString","UPC-E System-1 AddString");
	        TransferParse.parseBags.put("761", parseBag);
		}
		
		// Returns the live shared table, not a copy.
		return TransferParse.parseBags;
	}
	/**
	 * Sets the first additional text's alignment and position flag from the old "AlignAT" entry.
	 * An integer 0, 1 or 2 is copied as the alignment. The value 4 turns "Use Additional
	 * Position0" on and leaves the alignment at "0". Any other integer, a non-integer or a missing
	 * entry gives alignment "0". For example, "2" yields alignment "2" with the flag off, while
	 * "4" yields alignment "0" with the flag on.
	 */
	private static void parseAdditionalAT(Hashtable<String,String> oldValues,Hashtable<String,String> newValues){
		
		// Null tables make the method return without writing anything.
		if(oldValues == null || newValues == null){
			return ;
		}
		
		// These two defaults are written before any check, so they hold on every return path
		// below.
		newValues.put("show addtional1", "false");
		newValues.put("Use Additional Position0", "false");
		if(!oldValues.containsKey("AlignAT")){
			newValues.put("Additional Align0", "0");
			return ;
		}
		
		String align = oldValues.get("AlignAT");
		// Only text accepted by CommonUtils.isInteger reaches Integer.parseInt; anything else
		// falls back to alignment "0".
		if(!CommonUtils.isInteger(align)){
			newValues.put("Additional Align0", "0");
			return ;
		}
		
		int alignInt = Integer.parseInt(align);
		
		// 4 is the only value that sets the position flag. Because 4 lies outside 0 to 2, the
		// branch below still stores alignment "0" for it.
		if(alignInt == 4){
			newValues.put("Use Additional Position0", "true");
		}
		if(alignInt >= 0 && alignInt <= 2){
			newValues.put("Additional Align0", String.valueOf(alignInt));
		}else{
			newValues.put("Additional Align0", "0");
		}
	}
	/**
	 * Fills newValues with settings that parse does not produce key by key: fixed defaults, the
	 * additional text settings, the variation path and texts, the spot flag, fonts, colors and
	 * arrangement flags. Each put replaces any earlier value under that key, and call order
	 * matters. A later parse call for a key such as "show symbology" replaces the default written
	 * here, while a parse call made before this method is overwritten. Null arguments make it
	 * return unchanged.
	 */
	public static void parseSpecial(Hashtable<String,String> oldValues,Hashtable<String,String> newValues){
		if(oldValues == null || newValues == null){
			return ;
		}
		
		// Every show flag starts at "false", sizes and unit indexes at "0", and "Width Factor" at
		// "3".
		newValues.put("Symbol width", "0");
		newValues.put("Hide Special Characters", "false");
		newValues.put("show addtional2", "false");
		newValues.put("show bar width", "false");
		newValues.put("show barheight", "false");
		newValues.put("show bwr", "false");
		newValues.put("show client", "false");
		newValues.put("show comments", "false");
		newValues.put("show company", "false");
		newValues.put("show crop", "false");
		newValues.put("show date", "false");
		newValues.put("show dpi", "false");
		newValues.put("show encoded data", "false");
		newValues.put("show film", "false");
		newValues.put("show hormag", "false");
		newValues.put("show job", "false");
		newValues.put("show ratio", "false");
		newValues.put("show symbology", "false");
		newValues.put("show vermag", "false");
		newValues.put("show x dimension", "false");
		newValues.put("Left Indent", "0");
		newValues.put("Left Indent Unit Index", "0");
		newValues.put("Left Indent Value", "0");
		newValues.put("Distance Bar Unit Index", "0");
		newValues.put("Left Indent Unit Index", "0");
		newValues.put("show bar width", "false");
		// The last fixed default before the additional text settings are derived.
		newValues.put("Width Factor", "3");
		/*AdditionText*/
		TransferParse.parseAdditionalAT(oldValues, newValues);
		// The second additional text slot (index 1) gets only fixed defaults. The call just above
		// already set slot 0's alignment and position flag, and slot 0's unit entries are reset
		// here as well.
		newValues.put("Use Additional Position1", "false");
		newValues.put("Hide 2D Text", "false");
		newValues.put("Additional Align1", "0");
		newValues.put("Additional Position X1", "0");
		newValues.put("Additional Position X Unit0", "0");
		newValues.put("Additional Position X Unit1", "0");
		newValues.put("Additional Position X Value1", "0");
		newValues.put("Additional Text1", "");
		newValues.put("Additional Position Y1", "0");
		newValues.put("Additional Position Y Unit0", "0");
		newValues.put("Additional Position Y Unit1", "0");
		newValues.put("Additional Position Y Value1", "0");
		
		/*Variation*/
		String oldVariation = oldValues.get("2004");
		// The old code under "2004" selects a ParseBag. Its path becomes "Variation Path", and its
		// two key names receive the old texts stored under "2023" and "2022". For code "525", the
		// texts land under "EAN13 MainString" and "EAN13 AddString".
		if(oldVariation != null){
			ParseBag parseBag = TransferParse.getParseBags().get(oldVariation);
			newValues.put("Variation Path", parseBag.getPath());
			
			// The key names come from the bag, so the same old text ends up under a different new
			// name for each variation. For coupon code "592", the main text goes to "UPCA" and the
			// add-on text to "GS1-128".
			String mainTextKey = parseBag.getMainTextKey();
			String addonTextKey = parseBag.getAddonTextKey();
			
			String mainTextValue = oldValues.get("2023");
			String addonTextValue = oldValues.get("2022");
			
			newValues.put(mainTextKey, mainTextValue);
			newValues.put(addonTextKey, addonTextValue);
		}
		
		/*Spot*/
		String oldKey_Process = "2052";		
		// Spot is true when StringUtils.isEmpty accepts the old "2052" value or when that value is
		// exactly "0". Any other text, such as "1", gives false.
		if(StringUtils.isEmpty(oldValues.get(oldKey_Process))){
			newValues.put("Spot", String.valueOf(true));
		}else{
			boolean flag = false;
			flag = oldValues.get(oldKey_Process).equals("0");
			newValues.put("Spot", String.valueOf(flag));
		}
		
		/*Font*/
		newValues.put("Bar Font", parseFont("2007","2008","2009",oldValues));
		// Each font comes from a triple of old keys: name, size and style. The second additional
		// font passes no keys, so it gets the Dialog 12 plain default unless the table holds valid
		// entries under the empty key.
		newValues.put("Additional Font0", parseFont("2015","2016","2017",oldValues));
		newValues.put("Additional Font1", parseFont(oldValues));
		
		/*Color*/
		newValues.put("Foreground", parseColor("2027","2028","2029",oldValues));
		// Each color comes from a triple of old keys for red, green and blue, and is stored as the
		// text produced by CommonUtils.colorToString.
		newValues.put("Backgroud", parseColor("2030","2031","2032",oldValues));
		
		/*Arrangement*/
		Enumeration<String> keys = TransferParse.getArrangementKeys().keys();
		// Every key of getArrangementKeys is filled from one digit of the old "2006" string.
		// Hashtable enumeration order is unspecified, but each key is computed on its own, so the
		// order does not change the result.
		String key = null;
		int value = 0;
		while(keys.hasMoreElements()){
			key = keys.nextElement();
			value = TransferParse.parseArrangement(key, oldValues);
			
			// "Bar Text Align" keeps the digit itself, for example "2". Every other arrangement
			// key becomes "true" for a non-zero digit and "false" for zero.
			if(key.equals("Bar Text Align")){
				newValues.put(key, String.valueOf(value));
			}else{
				newValues.put(key, TransferParse.intToBooleanString(value));
			}
		}		
	}
	/**
	 * Builds a color from three old entries and returns its text form from
	 * CommonUtils.colorToString. Each component is parsed as an int and divided by 256 using
	 * integer division: 65535 becomes 255, 32768 becomes 128, and 255 becomes 0. Black is returned
	 * when the table is null or an entry fails the checks below.
	 */
	private static String parseColor(String oldKey_red,String oldKey_green,String oldKey_blue,Hashtable<String,String> oldValues){
		int r = 0;
		int g = 0;
		int b = 0;
		
		// Black is the fallback kept whenever the entries are not used.
		Color color = Color.BLACK;
		
		if(oldValues == null){
			return CommonUtils.colorToString(color);
		}
		// The red entry is checked for emptiness, while green and blue must pass
		// CommonUtils.isDouble. When any check fails, the empty branch leaves color at black.
		if(StringUtils.isEmpty(oldValues.get(oldKey_red)) || 
				!CommonUtils.isDouble(oldValues.get(oldKey_green)) || 
				!CommonUtils.isDouble(oldValues.get(oldKey_blue))){
			
		}else{
			String red = oldValues.get(oldKey_red);
			String green = oldValues.get(oldKey_green);
			String blue = oldValues.get(oldKey_blue);
			
			// Integer.parseInt needs whole-number text. java.awt.Color accepts only components
			// from 0 to 255, so a quotient outside that range, such as the one from 65536 or -256,
			// makes the constructor throw IllegalArgumentException.
			r = Integer.parseInt(red)/256;
			g = Integer.parseInt(green)/256;
			b = Integer.parseInt(blue)/256;
			
			color = new Color(r, g, b);
		}
		return CommonUtils.colorToString(color);
	}
	/**
	 * Calls the keyed version with empty key names. Unless the table has valid entries under the
	 * empty string, the checks fail and the default font is returned.
	 */
	private static String parseFont(Hashtable<String,String> oldValues){
		return parseFont("","","",oldValues);
	}
	/**
	 * Builds a java.awt.Font from the name, size and style stored under the three given old keys
	 * and returns CommonUtils.fontToString of it. Style follows the Font constants: 0 is plain, 1
	 * bold, 2 italic, and 3 bold italic.
	 */
	public static String parseFont(String oldKey_FontName,String oldKey_FontSize,String oldKey_FontStyle,Hashtable<String,String> oldValues){
		
		// The fallback font is Dialog, size 12, plain style.
		String fontName = "Dialog";
		int fontSize = 12;
		int fontStyle = 0;
		
		// A null table yields the fallback font rather than an exception.
		if(oldValues == null){
			return CommonUtils.fontToString(new Font(fontName,fontStyle,fontSize));
		}
		// The name must be non-empty, and both size and style must pass CommonUtils.isDouble;
		// otherwise all three defaults stay. The entries are taken together, so one bad entry
		// discards the other two as well.
		if(StringUtils.isEmpty(oldValues.get(oldKey_FontName)) || 
				!CommonUtils.isDouble(oldValues.get(oldKey_FontSize)) || 
				!CommonUtils.isDouble(oldValues.get(oldKey_FontStyle))){
			
		}else{
			fontName = oldValues.get(oldKey_FontName);			
			// Integer.parseInt requires whole-number text here, for example "14" rather than
			// "14.5".
			fontSize = Integer.parseInt(oldValues.get(oldKey_FontSize));;
			fontStyle = Integer.parseInt(oldValues.get(oldKey_FontStyle));
		}
		
		// Font takes the style before the size.
		return CommonUtils.fontToString(new Font(fontName,fontStyle,fontSize));
	}
	/**
	 * Maps each arrangement setting to the index of its digit in the old "2006" string, built once
	 * on the first call. The indexes run from 0 to 7 with one key each, so an eight-character
	 * string covers every key.
	 */
	private static Hashtable<String,Integer> getArrangementKeys(){
		if(TransferParse.arrangementKeys == null){
			TransferParse.arrangementKeys = new Hashtable<String,Integer>();
			// "Quiet Zone" reads the first character of the digit string.
			TransferParse.arrangementKeys.put("Quiet Zone", 0);
			TransferParse.arrangementKeys.put("Center Sys Che", 1);
			TransferParse.arrangementKeys.put("AddOn Text Down", 2);
			TransferParse.arrangementKeys.put("Hide AddOn Check", 3);
			TransferParse.arrangementKeys.put("Text Above", 4);
			TransferParse.arrangementKeys.put("Hide Parent Theses", 5);
			TransferParse.arrangementKeys.put("Hide Check Digit", 6);
			// "Bar Text Align" reads the eighth character. It is the only arrangement value that
			// parseSpecial stores as a number instead of a boolean.
			TransferParse.arrangementKeys.put("Bar Text Align", 7);
		}
		
		return TransferParse.arrangementKeys;
	}		
	/**
	 * Returns "true" for any non-zero value, including negative ones, and "false" for zero.
	 */
	private static String intToBooleanString(int value){
		return String.valueOf(value!=0);
	}
	/**
	 * Returns the digit for newKey from the old "2006" string, or 0 in any of these cases: newKey
	 * or the table is null, newKey is not an arrangement key, the entry is missing or not an
	 * integer, or the string is too short for the key's index. With "2006" = "1010", "Quiet Zone"
	 * (index 0) gives 1, "AddOn Text Down" (index 2) gives 1, and "Text Above" (index 4) gives 0.
	 */
	private static int parseArrangement(String newKey,Hashtable<String,String> oldValues){
		int defaul_value = 0;
		int value = 0;
		if(newKey == null || oldValues == null){
			return defaul_value;
		}
		if(!TransferParse.getArrangementKeys().containsKey(newKey)){
			return defaul_value;
		}
		if(!oldValues.containsKey("2006")){
			return defaul_value;
		}
				
		// The index comes from getArrangementKeys, whose containsKey check above ensures the key
		// is present.
		value = TransferParse.getArrangementKeys().get(newKey);
		String strValue = oldValues.get("2006");
		
		if(!CommonUtils.isInteger(strValue)){
			return defaul_value;
		}
		
		// Indexes past the end of the string fall back to 0, so a short string leaves the later
		// flags false.
		if(value < strValue.length()){
			// Subtracting '0' turns a digit character into its value, so '7' gives 7.
			return strValue.charAt(value)-'0';
		}else{
			return defaul_value;
		}
	}
	/**
	 * Converts the value for a single new key. The key is translated through getNew2old to its old
	 * code, and the old value is then copied as text, reduced to a boolean, or divided by 72,
	 * depending on which list below names the key. Null arguments and keys without an old code
	 * leave newValues untouched. So does a mapped key that appears in none of the lists, such as
	 * "Variation Path".
	 */
	public static void parse(String newKey,Hashtable<String,String> oldValues,Hashtable<String,String> newValues){
		if(oldValues == null || newKey == null || newValues == null){
			return ;
		}
		String oldKey = TransferParse.getNew2old().get(newKey);
		if(oldKey == null){
			return ;
		}
		// A missing old entry is inserted as "" into the caller's own oldValues, so the branches
		// below read a non-null string. This changes the caller's table, and a text key then
		// receives "" while a flag key receives "false".
		if(!oldValues.containsKey(oldKey)){
			oldValues.put(oldKey, "");
		}

		// Text-valued keys are copied unchanged; for example, "Bar DPI" receives whatever string
		// is stored under "2040".
		if(newKey.equals("Horizontal MAG") || newKey.equals("Additional Text0") ||
				newKey.equals("Additional Align0") || newKey.equals("Backgroud Name") || 
				newKey.equals("Bar DPI") || newKey.equals("Bar Text Align") ||
				newKey.equals("client value") || newKey.equals("comments value") ||
				newKey.equals("company value") || newKey.equals("date value") ||
				newKey.equals("film value") || newKey.equals("Foreground Name") ||
				newKey.equals("job value") || newKey.equals("Ratio") ||
				newKey.equals("Vertical MAG")){
							
			newValues.put(newKey, oldValues.get(oldKey));
			
		}else if(newKey.equals("AddOn Text Down") || newKey.equals("Center Sys Che") || 
				newKey.equals("Hide AddOn Check") || newKey.equals("Hide Check Digit") || 
				newKey.equals("Hide Parent Theses") || newKey.equals("Hide Special Characters") || 
				newKey.equals("Ignore Hyphens") || newKey.equals("Ignore Parentheses") || 
				newKey.equals("Ignore Spaces") || newKey.equals("OverPrint") || 
				newKey.equals("show bar width") || newKey.equals("show barheight") || 
				newKey.equals("show bwr") || newKey.equals("show client") || 
				newKey.equals("show comments") || newKey.equals("show company") || 
				newKey.equals("show crop") || newKey.equals("show date") || 
				newKey.equals("show dpi") || newKey.equals("show encoded data") || 
				newKey.equals("show film") || newKey.equals("show hormag") || 
				newKey.equals("show job") || newKey.equals("show ratio") || 
				newKey.equals("show symbology") || newKey.equals("show vermag") || 
				newKey.equals("show x dimension") || newKey.equals("Spot") || 
				newKey.equals("Text Above") || newKey.equals("Transparent")){

			// For flag keys, empty text gives false. Anything else is true unless it is exactly
			// "0", so "1" and "2" both give true.
			if(StringUtils.isEmpty(oldValues.get(oldKey))){
				newValues.put(newKey, String.valueOf(false));
				return ;
			}
			boolean flag = false;
			flag = !oldValues.get(oldKey).equals("0");
			newValues.put(newKey, String.valueOf(flag));
			
		}else if(newKey.equals("Bar height") || newKey.equals("Distance Bar") || 
				newKey.equals("Distance Bar Value") || newKey.equals("Frame width") || 
				newKey.equals("Left Indent") || newKey.equals("Left Indent Value") || 
				newKey.equals("Reduction") || newKey.equals("Symbol width") || 
				newKey.equals("Unit width") || newKey.equals("Additional Position X0") || 
				newKey.equals("Additional Position Y0") || newKey.equals("Additional Position X Value0") || 
				newKey.equals("Additional Position Y Value0")){
			
			// For length keys, text that fails CommonUtils.isDouble gives the integer text "0".
			// Valid text is divided by 72, so "144" gives "2.0" and "36" gives "0.5".
			if(!CommonUtils.isDouble(oldValues.get(oldKey))){
				newValues.put(newKey, String.valueOf(0));
				return ;
			}
			double d = Double.parseDouble(oldValues.get(oldKey))/72;
			newValues.put(newKey, String.valueOf(d));	
		}		
	}
	/**
	 * Maps each new setting name to the old code it is read from, built once on the first call.
	 * Some codes feed two names. "2010" feeds both "Distance Bar" and "Distance Bar Value", and
	 * "2039" feeds both magnification keys. "2090" and "2091" each feed both the position and the
	 * position value of the first additional text. A name not in this table returns null, and
	 * parse treats that as nothing to convert.
	 */
	public static Hashtable<String,String> getNew2old(){
		if(TransferParse.new2old == null){
			TransferParse.new2old = new Hashtable<String,String>();
			TransferParse.new2old.put("Additional Text0", "2020");
			TransferParse.new2old.put("Variation Path", "2004");
			TransferParse.new2old.put("show symbology", "2042");
			TransferParse.new2old.put("Bar height", "2034");
			TransferParse.new2old.put("Reduction", "2037");
			TransferParse.new2old.put("Backgroud Name", "2063");
			TransferParse.new2old.put("Foreground Name", "2062");
			TransferParse.new2old.put("Frame width", "2011");
			TransferParse.new2old.put("client value", "2045");
			TransferParse.new2old.put("comments value", "2048");
			TransferParse.new2old.put("company value", "2044");
			TransferParse.new2old.put("Unit width", "2035");
			TransferParse.new2old.put("Ratio", "2038");
			TransferParse.new2old.put("date value", "2047");
			TransferParse.new2old.put("Distance Bar","2010");
			TransferParse.new2old.put("Distance Bar Value", "2010");
			TransferParse.new2old.put("film value", "2043");
			TransferParse.new2old.put("Ignore Parentheses", "2079");
			TransferParse.new2old.put("Ignore Hyphens", "2072");
			TransferParse.new2old.put("Ignore Spaces", "2073");
			TransferParse.new2old.put("job value", "2046");
			TransferParse.new2old.put("OverPrint", "2053");
			TransferParse.new2old.put("Bar DPI", "2040");
			TransferParse.new2old.put("Transparent", "2033");
			TransferParse.new2old.put("Horizontal MAG", "2039");
			TransferParse.new2old.put("Vertical MAG", "2039");
			TransferParse.new2old.put("Additional Position X0", "2090");
			TransferParse.new2old.put("Additional Position Y0", "2091");
			TransferParse.new2old.put("Additional Position X Value0", "2090");
			TransferParse.new2old.put("Additional Position Y Value0", "2091");
			TransferParse.new2old.put("Additional Align0", "2050");
			// "Spot" is also derived by parseSpecial, which reads "0" the opposite way. Whichever
			// of the two methods writes it last decides the stored value.
			TransferParse.new2old.put("Spot", "2052");
		}
		return TransferParse.new2old;
	}
	/**
	 * Returns the shared Vector of old codes. It is filled once, in ascending order from "2003" to
	 * "2096", and the sequence skips "2045" and "2072".
	 */
	public static Vector<String> getOldKeys(){
		// The null check makes the list fill only once; callers after that receive the same
		// Vector.
		if(TransferParse.oldKeys == null){
			TransferParse.oldKeys = new Vector<String>();
			TransferParse.oldKeys.add("2003");
			TransferParse.oldKeys.add("2004");
			TransferParse.oldKeys.add("2005");
			TransferParse.oldKeys.add("2006");
			TransferParse.oldKeys.add("2007");
			TransferParse.oldKeys.add("2008");
			TransferParse.oldKeys.add("2009");
			TransferParse.oldKeys.add("2010");
			TransferParse.oldKeys.add("2011");
			TransferParse.oldKeys.add("2012");
			TransferParse.oldKeys.add("2013");
			TransferParse.oldKeys.add("2014");
			TransferParse.oldKeys.add("2015");
			TransferParse.oldKeys.add("2016");
			TransferParse.oldKeys.add("2017");
			TransferParse.oldKeys.add("2018");
			TransferParse.oldKeys.add("2019");
			TransferParse.oldKeys.add("2020");
			TransferParse.oldKeys.add("2021");
			TransferParse.oldKeys.add("2022");
			TransferParse.oldKeys.add("2023");
			TransferParse.oldKeys.add("2024");
			TransferParse.oldKeys.add("2025");
			TransferParse.oldKeys.add("2026");
			TransferParse.oldKeys.add("2027");
			TransferParse.oldKeys.add("2028");
			TransferParse.oldKeys.add("2029");
			TransferParse.oldKeys.add("2030");
			TransferParse.oldKeys.add("2031");
			TransferParse.oldKeys.add("2032");
			TransferParse.oldKeys.add("2033");
			TransferParse.oldKeys.add("2034");
			TransferParse.oldKeys.add("2035");
			TransferParse.oldKeys.add("2036");
			TransferParse.oldKeys.add("2037");
			TransferParse.oldKeys.add("2038");
			TransferParse.oldKeys.add("2039");
			TransferParse.oldKeys.add("2040");
			TransferParse.oldKeys.add("2041");
			TransferParse.oldKeys.add("2042");
			TransferParse.oldKeys.add("2043");
			TransferParse.oldKeys.add("2044");
			TransferParse.oldKeys.add("2046");
			TransferParse.oldKeys.add("2047");
			TransferParse.oldKeys.add("2048");
			TransferParse.oldKeys.add("2049");
			TransferParse.oldKeys.add("2050");
			TransferParse.oldKeys.add("2051");
			TransferParse.oldKeys.add("2052");
			TransferParse.oldKeys.add("2053");
			TransferParse.oldKeys.add("2054");
			TransferParse.oldKeys.add("2055");
			TransferParse.oldKeys.add("2056");
			TransferParse.oldKeys.add("2057");
			TransferParse.oldKeys.add("2058");
			TransferParse.oldKeys.add("2059");
			TransferParse.oldKeys.add("2060");
			TransferParse.oldKeys.add("2061");
			TransferParse.oldKeys.add("2062");
			TransferParse.oldKeys.add("2063");
			TransferParse.oldKeys.add("2064");
			TransferParse.oldKeys.add("2065");
			TransferParse.oldKeys.add("2066");
			TransferParse.oldKeys.add("2067");
			TransferParse.oldKeys.add("2068");
			TransferParse.oldKeys.add("2069");
			TransferParse.oldKeys.add("2070");
			TransferParse.oldKeys.add("2071");
			TransferParse.oldKeys.add("2073");
			TransferParse.oldKeys.add("2074");
			TransferParse.oldKeys.add("2075");
			TransferParse.oldKeys.add("2076");
			TransferParse.oldKeys.add("2077");
			TransferParse.oldKeys.add("2078");
			TransferParse.oldKeys.add("2079");
			TransferParse.oldKeys.add("2080");
			TransferParse.oldKeys.add("2081");
			TransferParse.oldKeys.add("2082");
			TransferParse.oldKeys.add("2083");
			TransferParse.oldKeys.add("2084");
			TransferParse.oldKeys.add("2085");
			TransferParse.oldKeys.add("2086");
			TransferParse.oldKeys.add("2087");
			TransferParse.oldKeys.add("2088");
			TransferParse.oldKeys.add("2089");
			TransferParse.oldKeys.add("2090");
			TransferParse.oldKeys.add("2091");
			TransferParse.oldKeys.add("2092");
			TransferParse.oldKeys.add("2093");
			TransferParse.oldKeys.add("2094");
			TransferParse.oldKeys.add("2095");
			TransferParse.oldKeys.add("2096");
		}
		return TransferParse.oldKeys;
	}
}
