/*
 * Converts one table of old-style string settings into the newer key names and value formats.
 * parse handles one new key at a time: it finds the old key through getNew2old, then converts the
 * value by group, either copying it, turning it into "true"/"false", dividing it by 72, or
 * dividing it by the printer DPI. parseSpecial fills the fields that have no one-to-one old key:
 * fixed defaults, variation path and texts from getParseBags and getCopons, the spot flag, fonts
 * and colors. Every lookup table is built on its first getter call and then shared by all later
 * callers.
 */
package com.bc.framework.transfer.windows;

import com.bc.framework.transfer.ParseBag;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds only static members and lazily built tables, so it is used without creating instances.
 */
public class TransferParse {
	/**
	 * Keyed by old variation names with every space removed and lowercased; stays null until
	 * getParseBags first runs.
	 */
	private static Hashtable<String, ParseBag>  parseBags = null;
	/**
	 * Variation keys whose main and add-on texts come from the old coupon text fields instead of
	 * the ordinary ones; each entry is also a key of parseBags.
	 */
	private static Vector<String> copons = null;
	/**
	 * Old setting names, built on first use by getOldKeys.
	 */
	private static Vector<String> oldKeys = null;
	/**
	 * Maps each new key to the old key it is read from; several new keys can point at the same old
	 * key.
	 */
	private static Hashtable<String, String> new2old = null;
	
	/**
	 * Entries are compared with contains, which uses equals, so they must be written in the same
	 * lowercase, space-free form that parseSpecial builds from VariationName.
	 */
	public static Vector<String> getCopons(){
		if(copons ==null){
			copons = new Vector<String>();
			copons.add("ean-99couponformat1");
			copons.add("ean-99couponformat2");
			copons.add("ean-99couponformat3");
			copons.add("ean-99couponformat4");
			copons.add("ean-99couponformat5");
			copons.add("uccean-128couponformat1");
			copons.add("uccean-128couponformat2");
			copons.add("uccean-128couponformat3");
			copons.add("uccean-128couponformat4");
			copons.add("uccean-128couponformat5");
		}
		// The same Vector is returned on every call, so a change made by one caller is seen by
		// every later caller.
		return copons;
		}
	
	/**
	 * Lookups come from parseSpecial, which strips spaces and lowercases the old VariationName, so
	 * every key here must already be in that form; for example "Code 39 General" becomes
	 * "code39general". Many keys hold identical bag contents on purpose, so several old variations
	 * end up under one new path.
	 */
	public static  Hashtable<String, ParseBag> getParseBags(){
		if(parseBags == null){
			ParseBag parseBag = null;
			parseBags = new Hashtable<String, ParseBag>();
			
			// The Codabar variations all put the main text under "Codabar Code" and give an empty
			// add-on key.
			parseBag = new ParseBag("[Bar Code, Applications, Library, Canadian Library]","Codabar Code","");
			parseBags.put("codabarcanadianlibrary",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Codabar, Basic]","Codabar Code","");
			parseBags.put("codabargeneral",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, Library, Codabar Choice 1]","Codabar Code","");
			parseBags.put("codabarlibraryformat1",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, Library, Codabar Choice 2]","Codabar Code","");
			parseBags.put("codabarlibraryformat2",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, Library, Codabar Choice 3]","Codabar Code","");
			parseBags.put("codabarlibraryformat3",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Codabar, AIM Modula 16]","Codabar Code","");
			parseBags.put("codabarmod16",parseBag);

			// The Code 128 and HIBC or ISBT-128 variations below share the "INPUT CODE" main text
			// key with no add-on key.
			parseBag = new ParseBag("[Bar Code, Symbologies, Code 128, Auto Optimized, Priority Order CAB]","INPUT CODE","");
			parseBags.put("code128optimizedgeneral",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Combination]","INPUT CODE","");
			parseBags.put("code128hibcliccombination",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Primary]","INPUT CODE","");
			parseBags.put("code128hibclicprimary",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Secondary]","INPUT CODE","");
			parseBags.put("code128hibclicsecondary",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Blood Groups (ABO and RhD)]","INPUT CODE","");
			parseBags.put("code128isbtaborhgroups",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Collection Date]","INPUT CODE","");
			parseBags.put("code128isbtcollectiondate",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Collection Date and Time]","INPUT CODE","");
			parseBags.put("code128isbtcollectiondatetime",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Donation Identification Number]","INPUT CODE","");
			parseBags.put("code128isbtdonationidnumber",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Expiration Date]","INPUT CODE","");
			parseBags.put("code128isbtexpirationdate",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Expiration Date and Time]","INPUT CODE","");
			parseBags.put("code128isbtexpirationdatetime",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Code 128, Auto Optimized, Priority Order CBA]","INPUT CODE","");
			parseBags.put("code128isbtmanufacturerinfo",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Product Code]","INPUT CODE","");
			parseBags.put("code128isbtproductcode",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, ISBT-128, Special Testing General]","INPUT CODE","");
			parseBags.put("code128isbtspecialtesting",parseBag);

			// A bag whose three strings are all empty makes parseSpecial write an empty Variation
			// Path for that old variation.
			parseBag = new ParseBag("","","");
			parseBags.put("code25",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("code39quantity",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("code39serial",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("code39supplier",parseBag);

			// The Code 39 family below keeps its main text under "Code39 Code" whatever path it
			// maps to.
			parseBag = new ParseBag("[Bar Code, Applications, Customs Service Code 39, Customs Service Code 39]","Code39 Code","");
			parseBags.put("code39customsservice",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, DPS Code 39, DPS Code 39]","Code39 Code","");
			parseBags.put("code39dps",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("code39fadirectinputm43",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("code39fisher-price",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Full ASCII]","Code39 Code","");
			parseBags.put("code39fullascii",parseBag);
			
			parseBag = new ParseBag("","","");
			parseBags.put("code39fullasciidirectinput",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Full ASCII AIM Modula 43]","Code39 Code","");
			parseBags.put("code39fullasciimod43",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Basic]","Code39 Code","");
			parseBags.put("code39general",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Basic AIM Modula 43]","Code39 Code","");
			parseBags.put("code39generalmod43",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 39, Concatenated]","Code39 Code","");
			parseBags.put("code39hibcliccombination",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 39, Primary]","Code39 Code","");
			parseBags.put("code39hibclicprimary",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 39, Secondary]","Code39 Code","");
			parseBags.put("code39hibclicsecondary",parseBag);

			// Each LOGMARS density gets its own path, while the general LOGMARS name shares the
			// basic Code 39 path.
			parseBag = new ParseBag("[Bar Code, Applications, LOGMARS, 12.5 CPI]","Code39 Code","");
			parseBags.put("code39logmars12.5cpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, LOGMARS, 15.5 CPI]","Code39 Code","");
			parseBags.put("code39logmars15.5cpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, LOGMARS, 3 CPI]","Code39 Code","");
			parseBags.put("code39logmars3.0cpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, LOGMARS, 5.7 CPI]","Code39 Code","");
			parseBags.put("code39logmars5.7cpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, LOGMARS, 8.6 CPI]","Code39 Code","");
			parseBags.put("code39logmars8.6cpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, LOGMARS, 9.4 CPI]","Code39 Code","");
			parseBags.put("code39logmars9.4cpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Code 39, Basic]","Code39 Code","");
			parseBags.put("code39logmarsgeneral",parseBag);


			parseBag = new ParseBag("","","");
			parseBags.put("code39part",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, PZN, Larger]","Code39 Code","");
			parseBags.put("code39pzncodelarge",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, PZN, Nominal]","Code39 Code","");
			parseBags.put("code39pzncodenormal",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, PZN, Smaller]","Code39 Code","");
			parseBags.put("code39pzncodesmall",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Code 93, Code 93]","Code93 Code","");
			parseBags.put("code93general",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, Canadian Business Reply, Canadian Business Reply]","Code93 Code","");
			parseBags.put("code93canadabusinessreply",parseBag);

			// The EAN-13 entries with an "sc=" suffix from 0 to 9 all get the same path, so the
			// suffix in the old name does not reach the new settings.
			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13general",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=0",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=1",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=2",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=3",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=4",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=5",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=6",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=7",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=8",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean-13sc=9",parseBag);

			// EAN-8 uses different text keys from EAN-13, so the same old OriginalMainText ends up
			// under "MainString Code" here and under "EAN13 MainString" there.
			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8general",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=0",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=1",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=2",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=3",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=4",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=5",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=6",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=7",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=8",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean-8sc=9",parseBag);


			parseBag = new ParseBag("[Bar Code, Symbologies, FIM, A]","FIM Code","");
			parseBags.put("fimpatterna",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, FIM, B]","FIM Code","");
			parseBags.put("fimpatternb",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, FIM, C]","FIM Code","");
			parseBags.put("fimpatternc",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, FIM, D]","FIM Code","");
			parseBags.put("fimpatternd",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			// Normalization removes only spaces, so dots and square brackets in old names such as
			// "EAN.UCC-13 [EAN-13]" stay in the keys.
			parseBags.put("ean-13",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean.ucc-13[ean-13]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, Nominal (SC2)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("ean.ucc-13[jan-13]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), ITF-14, Frame]","ITF-14 Code","ITF-14 Add Code");
			// These ITF-14 entries, like the others in the family, carry an add-on key "ITF-14 Add
			// Code" next to the main key.
			parseBags.put("ean.ucc-14[itf-14framebearerbar]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), ITF-14, Open Frame]","ITF-14 Code","ITF-14 Add Code");
			parseBags.put("ean.ucc-14[itf-14openbearerbar]",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, SCC-14 (GTIN-14), GS1-128 (01)]","ITF-14 Code","ITF-14 Add Code");
			parseBags.put("ean.ucc-14[uccean-128scc-14]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean.ucc-8[ean-8]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]","MainString Code","AddOn Code");
			parseBags.put("ean.ucc-8[jan-8]",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			// The UPC-A entries use UPCA-specific text keys, and the UPC-E entries that follow
			// split their keys by number system, System-0 or System-1.
			parseBags.put("ucc-12[upc-ageneral]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, NDC HRI]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("ucc-12[upc-andchri]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Convert to EAN-13]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("ucc-12[upc-atoean-13conversion]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 1, Auto Zero Suppression(System-1)]","UPC-E System-1 MainString","UPC-E System-1 AddString");
			parseBags.put("ucc-12[upc-e11-digitinputsystem1]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 0, Auto Zero Suppression]","UPC-E System-0 MainString","UPC-E System-0 AddString");
			parseBags.put("ucc-12[upc-e11-digitinput]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 1, Zero Suppressed Input(System-1)]","UPC-E System-1 MainString","UPC-E System-1 AddString");
			parseBags.put("ucc-12[upc-e6-digitinputsystem1]",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 0, Zero Suppressed Input]","UPC-E System-0 MainString","UPC-E System-0 AddString");
			parseBags.put("ucc-12[upc-e6-digitinput]",parseBag);


			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-13 (978)]","EAN13 MainString","EAN13 AddString");
			// The ISBN and ISSN variations reuse the EAN-13 text keys and differ only in their
			// paths.
			parseBags.put("isbndualnumberingean978",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("isbn-10eanadjusted978",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("isbn-10eanattached978",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("isbn-10general",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]","EAN13 MainString","EAN13 AddString");
			// Characters such as "%" also survive normalization, so these keys must match the old
			// names character for character apart from spaces.
			parseBags.put("isbn-10general51%",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("isbn-10general51.5%",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-10 (978)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("isbn-10general52%",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-13 (978)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("isbn-13eanadjusted978",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISBN-13 (978)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("isbn-13eanattached978",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISSN-13 (977)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("issn-13eanadjusted977",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, EAN-13, ISSN-13 (977)]","EAN13 MainString","EAN13 AddString");
			parseBags.put("issn-13eanattached977",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("issn-8eanadjusted977",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("issn-8eanattached977",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("issn-8general",parseBag);

			// The plain ITF variations take only a main text, under "ITF Code".
			parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), Basic]","ITF Code","");
			parseBags.put("itfgeneral",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), AIM Modula 10 (3-1)]","ITF Code","");
			parseBags.put("itfmod10",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), ITF-14, Frame]","ITF-14 Code","ITF-14 Add Code");
			parseBags.put("itf-14scc-14",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), ITF-14, Open Frame Long]","ITF-14 Code","ITF-14 Add Code");
			parseBags.put("itf-14openbearerbar",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, ITF (I 2 Of 5), ITF-14, Plain]","ITF-14 Code","ITF-14 Add Code");
			parseBags.put("itf-14sansbearerbar",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("itfastra",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("itfcanadiancouponcode",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, OPC Code, Nominal]","ITF Code","");
			parseBags.put("itfopccode",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, OPC Code, Contract Lenses]","ITF Code","");
			parseBags.put("itfopccodeforcontactlenses",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, JIS ITF, 5-Digit Input Frame]","ITF-14 Code","");
			// The JIS ITF variations use the ITF-14 main key but an empty add-on key, unlike the
			// ITF-14 entries above.
			parseBags.put("jis-itf5-digit",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, JIS ITF, 13-Digit Input Frame]","ITF-14 Code","");
			parseBags.put("jis-itf13-digit",parseBag);
			
			parseBag = new ParseBag("[Bar Code, Applications, JIS ITF, 15-Digit Input Frame]","ITF-14 Code","");
			parseBags.put("jis-itf15-digit",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("jan-13",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("jan-8",parseBag);

			// The MSI Plessey variations differ only in their check-digit path, and all use the
			// "Plessey Code" main key.
			parseBag = new ParseBag("[Bar Code, Symbologies, MSI Plessey, Double Modula 10]","Plessey Code","");
			parseBags.put("msiplesseydoublemod10",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, MSI Plessey, Modula 10]","Plessey Code","");
			parseBags.put("msiplesseymod10",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, MSI Plessey, Modula 11]","Plessey Code","");
			parseBags.put("msiplesseymod11",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Pharmacode (One-Track), Standard, Nominal]","Pharma Code","");
			// The standard and wide-space Pharmacode names get the same path; only the
			// complement-input name differs.
			parseBags.put("pharmacodestandard",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, Pharmacode (One-Track), Standard, Nominal]","Pharma Code","");
			parseBags.put("pharmacodewidespace",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, Pharmacode (One-Track), Standard, Nominal Complement Input]","Pharma Code","");
			parseBags.put("pharmacodewscomp-input",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 5-Digit Input]","routing code","");
			// Lower-right and wide-area POSTNET names share one path per digit count, so the
			// placement word in the old name is dropped.
			parseBags.put("postnet5-digitlower-right",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 5-Digit Input]","routing code","");
			parseBags.put("postnet5-digitwide-area",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 9-Digit Input]","routing code","");
			parseBags.put("postnet9-digitlower-right",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 9-Digit Input]","routing code","");
			parseBags.put("postnet9-digitwide-area",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 11-Digit Input]","routing code","");
			parseBags.put("postnet11-digitlower-right",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, POSTNET, 11-Digit Input]","routing code","");
			parseBags.put("postnet11-digitwide-area",parseBag);

			//Coupon
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 1]","EAN13" ,"GS1-128");
			// These five keys are also listed in getCopons, so parseSpecial fills "EAN13" from
			// CouponFormatUPCpartText and "GS1-128" from CouponFormat128partText.
			parseBags.put("ean-99couponformat1",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 2]","EAN13" ,"GS1-128");
			parseBags.put("ean-99couponformat2",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 3]","EAN13" ,"GS1-128");
			parseBags.put("ean-99couponformat3",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 4]","EAN13" ,"GS1-128");
			parseBags.put("ean-99couponformat4",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, EAN-99 Coupon, EAN-99 Coupon Format 5]","EAN13" ,"GS1-128");
			parseBags.put("ean-99couponformat5",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, GS1-128 (EAN UCC-128), General]","INPUT CODE","");
			// The GS1-128 application entries below put their text under "INPUT CODE"; the AI
			// number in each key, such as 410, is reflected in its path.
			parseBags.put("uccean-128general",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Ship To (410)]","INPUT CODE","");
			parseBags.put("uccean-128glnshiptoai410",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 1]","UPCA" ,"GS1-128");
			// These UCC/EAN-128 coupon keys are also in getCopons, with the UPC part going under
			// "UPCA" and the 128 part under "GS1-128".
			parseBags.put("uccean-128couponformat1",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 2]","UPCA" ,"GS1-128");
			parseBags.put("uccean-128couponformat2",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 3]","UPCA" ,"GS1-128");
			parseBags.put("uccean-128couponformat3",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 4]","UPCA" ,"GS1-128");
			parseBags.put("uccean-128couponformat4",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Coupons, UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 5]","UPCA" ,"GS1-128");
			parseBags.put("uccean-128couponformat5",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("uccean-128giaiai8004",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Bill To (411)]","INPUT CODE","");
			parseBags.put("uccean-128glnbilltoai411",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Invoicing Party (415)]","INPUT CODE","");
			parseBags.put("uccean-128glninvoicingpartyai415",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Physical Location (414)]","INPUT CODE","");
			parseBags.put("uccean-128glnphysicallocationai414",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Purchase Form (412)]","INPUT CODE","");
			parseBags.put("uccean-128glnpurchasefromai412",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GLN, GS1-128 Ship For (413)]","INPUT CODE","");
			parseBags.put("uccean-128glnshipforai413",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GRAI (GS1-128,8003), GRAI (GS1-128,8003)]","INPUT CODE","");
			parseBags.put("uccean-128graiai8003",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, GSRN (GS1-128,8018), GSRN (GS1-128,8018)]","INPUT CODE","");
			parseBags.put("uccean-128gsrnai8018",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, GS1-128, Primary(01-240)]","INPUT CODE","");
			parseBags.put("uccean-128hibc01240",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, HIBC, LIC, Code 128, Primary]","INPUT CODE","");
			parseBags.put("uccean-128hibcprimary",parseBag);

			parseBag = new ParseBag("","","");
			parseBags.put("uccean-128hibcsecondary22",parseBag);

			parseBag = new ParseBag("[Bar Code, Applications, SCC-14 (GTIN-14), GS1-128 (01)]","INPUT CODE","");
			parseBags.put("uccean-128scc-14",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, Lowe's Labeling, Carrier Routing (GS1-128, 420)]","INPUT CODE","");
			parseBags.put("uccean-128ship-tozip420",parseBag);
			parseBag = new ParseBag("","","");
			parseBags.put("uccean-128ship-tozip421",parseBag);
			parseBag = new ParseBag("[Bar Code, Applications, SSCC-18 (GS1-128, 00), SSCC-18 (GS1-128, 00)]","INPUT CODE","");
			parseBags.put("uccean-128sscc-18",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			// The leading "$" and the parentheses are part of the lookup key, since normalization
			// keeps them.
			parseBags.put("$upc(a)special",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Convert to EAN-13]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("convertupctoean",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			// The upc(a) names that differ by resolution, magnification or verification setting
			// below all collapse onto the Generic UPC-A path.
			parseBags.put("upc(a)general",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, NDC HRI]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)ndchri",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)1270dpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)300dpi",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)600dpi",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)81%magnification",parseBag);
			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)dvd",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)veribargs",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)veribarprepress",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-A, Generic]","UPCA MainString Code","UPCA AddOn Code");
			parseBags.put("upc(a)veribarstandard",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 0, Zero Suppressed Input]","UPC-E System-0 MainString","UPC-E System-0 AddString");
			// These upc(e) names map to the same paths and text keys as the ucc-12[upc-e...]
			// entries above.
			parseBags.put("upc(e)6-digit",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 1, Zero Suppressed Input(System-1)]","UPC-E System-1 MainString","UPC-E System-1 AddString");
			parseBags.put("upc(e)6-digitsys1",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 0, Auto Zero Suppression]","UPC-E System-0 MainString","UPC-E System-0 AddString");
			parseBags.put("upc(e)11-digit",parseBag);

			parseBag = new ParseBag("[Bar Code, Symbologies, UPC-E, System 1, Auto Zero Suppression(System-1)]","UPC-E System-1 MainString","UPC-E System-1 AddString");
			parseBags.put("upc(e)11-digitsys1",parseBag);
		}
		// The same map instance is returned on every call, so changes made by one caller carry
		// over to later lookups.
		return parseBags;
	}
	
	/**
	 * Reads the old AlignAT value and sets the alignment and position flag for additional text 0.
	 * Results: "4" sets "Use Additional Position0" to "true" and align "0"; "1" gives align "1";
	 * "3", a negative number, a missing key or a non-integer gives align "0".
	 */
	private static void parseAdditionalAT(Hashtable<String, String> oldValues,
			Hashtable<String, String> newValues) {
		if (oldValues == null || newValues == null)
			return;

		// Both defaults are written before any early return, so after the null check passes both
		// keys are always present in newValues.
		newValues.put("show addtional1", "false");
		newValues.put("Use Additional Position0", "false");

		// An absent AlignAT is treated like an invalid one, with align 0.
		if (!oldValues.containsKey("AlignAT")) {
			newValues.put("Additional Align0", "0");
			return;
		}
		String align = oldValues.get("AlignAT");
		if (!CommonUtils.isInteger(align)) {
			newValues.put("Additional Align0", "0");
			return;
		}

		int alignInt = Integer.parseInt(align);
		// Value 4 turns on explicit positioning but is outside 0 to 2, so it still falls through
		// to align "0" below.
		if (alignInt == 4) {
			newValues.put("Use Additional Position0", "true");
		}

		// Only 0, 1 and 2 are copied as they are; for example "2" becomes "2".
		if (alignInt >= 0 && alignInt <= 2) {
			newValues.put("Additional Align0", String.valueOf(alignInt));
			return;
		}

		newValues.put("Additional Align0", "0");

	}

	/**
	 * Writes the new settings that parse cannot produce one key at a time. It sets fixed defaults,
	 * handles additional text alignment, copies the variation path and the main and add-on texts,
	 * works out the spot flag, and builds the fonts and colors. Both tables must be non-null, or
	 * nothing is written.
	 */
	public static void parseSpecial(Hashtable<String, String> oldValues,
			Hashtable<String, String> newValues) {
		if (oldValues == null || newValues == null)
			return;
		// These fixed values are written whatever the old table contains; later steps only add
		// keys and never overwrite them.
		newValues.put("Hide Special Characters", "false");
		
		newValues.put("show addtional2", "false");
		newValues.put("show bar width", "false");
		newValues.put("Left Indent", "0");
		newValues.put("Left Indent Unit Index", "0");
		newValues.put("Left Indent Value", "0");
		newValues.put("Distance Bar Unit Index", "0");
		newValues.put("Left Indent Unit Index", "0");
		// The width factor is always set to "3", whatever the old settings say.
		newValues.put("Width Factor", "3");
		
		// Additional texts 0 and 1
			parseAdditionalAT(oldValues, newValues);
			// parseAdditionalAT has just set the index-0 alignment and position flag, so these
			// lines reset every index-1 field and the index-0 X and Y unit fields to their
			// defaults.
			newValues.put("Use Additional Position1","false");
			newValues.put("Hide 2D Text","false");
			newValues.put("Additional Align1","0");
			newValues.put("Additional Position X1","0");
			newValues.put("Additional Position X Unit0", "0");
			newValues.put("Additional Position X Unit1", "0");
			newValues.put("Additional Position X Value1", "0");
			
			newValues.put("Additional Text1","");
			newValues.put("Additional Position Y1","0");
			newValues.put("Additional Position Y Unit0", "0");
			newValues.put("Additional Position Y Unit1", "0");
			newValues.put("Additional Position Y Value1", "0");
		
		// When VariationName is missing, no variation path or text keys are written at all.
		String oldPath = oldValues.get("VariationName");
		if(oldPath != null){
			// Old names are matched after removing every space and lowercasing; for example
			// "UPC(A) General" becomes "upc(a)general".
			String tmpOldPath = oldPath.replace(" ", "");
			tmpOldPath = tmpOldPath.toLowerCase();
			// The normalized name must be a key of getParseBags, because the returned bag is used
			// at once with no null check.
			ParseBag parseBag = getParseBags().get(tmpOldPath);
			newValues.put("Variation Path", parseBag.getPath());
			String fMainTextKey = null;
			String fAddonTextKey = null;
			String tMainTextKey = parseBag.getMainTextKey();
			String tAddonTextKey = parseBag.getAddonTextKey();
			// Coupon variations keep their two text parts in separate old fields, so the source
			// keys are chosen here and the target keys come from the bag.
			if(getCopons().contains(tmpOldPath)){
				fMainTextKey="CouponFormatUPCpartText";
				fAddonTextKey= "CouponFormat128partText";
			}else{
				fMainTextKey="OriginalMainText";
				fAddonTextKey= "AddOnText";
			}
			// The old texts are copied under the new key names the bag gives for this symbology,
			// such as "EAN13 MainString" or "Code39 Code".
			newValues.put(tMainTextKey, oldValues.get(fMainTextKey));
			newValues.put(tAddonTextKey, oldValues.get(fAddonTextKey));
			
		}
		
		
		// Spot ends up "true" only when SpotRadio is non-empty and not "0", and ProcessRadio is
		// either empty or "0".
		String oldKey_Spot = "SpotRadio";
		String oldKey_Process = "ProcessRadio";
		if(StringUtils.isEmpty(oldValues.get(oldKey_Spot)))
			newValues.put("Spot", String.valueOf(false));
		else{
			boolean flag = false;
			// Example: SpotRadio "1" with ProcessRadio empty gives true; SpotRadio "1" with
			// ProcessRadio "1" turns the flag back to false in the next step.
			flag = !oldValues.get(oldKey_Spot).equals("0");
			if(!StringUtils.isEmpty(oldValues.get(oldKey_Process)) && flag)
				flag = oldValues.get(oldKey_Process).equals("0");
			newValues.put("Spot", String.valueOf(flag));
		}
		
		// The bar text font and additional font 0 read separate groups of old name, size, bold and
		// italic keys.
		newValues.put("Bar Font", parseFont("FontName4humanreadable","Size","Bold","Italic",oldValues));
		newValues.put("Additional Font0", parseFont("FontName4AdditionalText","SizeAT","BoldAT","ItalicAT",oldValues));
		// Additional font 1 has no old keys of its own, so the one-argument overload passes empty
		// key names for all four lookups.
		newValues.put("Additional Font1", parseFont(oldValues));
		// Old color components are percentages, scaled to 0 to 255 by parseColor.
		newValues.put("Foreground", parseColor("redBarsText", "greenBarsText", "blueBarsText", oldValues));
		// The key is spelled "Backgroud" here, and "Backgroud Name" in the key map uses the same
		// spelling, so readers of newValues must use it exactly.
		newValues.put("Backgroud", parseColor("redSpacesQuietZone" ,"greenSpacesQuietZone" ,"blueSpacesQuietZone" ,oldValues));
	}

	/**
	 * Builds a Color from three old percentage values and returns CommonUtils.colorToString of it.
	 * If the table is null, red is empty, or green or blue fails CommonUtils.isDouble, it returns
	 * black.
	 */
	private static String parseColor(String oldKey_red, String oldKey_green,String oldKey_blue, Hashtable<String, String> oldValues) {
		int r = 0;
		int g = 0;
		int b= 0;
		// Black is the value returned whenever the inputs cannot be used.
		Color color = Color.BLACK;
		if(oldValues == null)
			return CommonUtils.colorToString(color);
			
		// Red is checked only for emptiness, while green and blue must pass CommonUtils.isDouble.
		if(StringUtils.isEmpty(oldValues.get(oldKey_red)) || 
				!CommonUtils.isDouble(oldValues.get(oldKey_green)) ||
				!CommonUtils.isDouble(oldValues.get(oldKey_blue)))
			return CommonUtils.colorToString(color);
		String red = oldValues.get(oldKey_red);
		String green = oldValues.get(oldKey_green);
		String blue = oldValues.get(oldKey_blue);
		// Integer arithmetic truncates: 50 gives 50 * 255 = 12750, then 12750 / 100 = 127; 100
		// gives 255. Integer.parseInt needs whole-number text, and the Color constructor rejects
		// results outside 0 to 255, so inputs must be whole percentages from 0 to 100.
		r = Integer.parseInt(red) * 255 / 100;
		g = Integer.parseInt(green) * 255/ 100;
		b = Integer.parseInt(blue) * 255/ 100;
		color = new Color(r, g, b);
		return CommonUtils.colorToString(color);
	}

	/**
	 * Always uses empty key names, so the font it gets depends only on the fallback rules of the
	 * five-argument overload.
	 */
	private static String parseFont(Hashtable<String, String> oldValues) {
		return parseFont("", "", "", "", oldValues);
	}
	/**
	 * Reads the font name, size and bold and italic flags from the given old keys and returns
	 * CommonUtils.fontToString of the resulting Font. Any unusable input gives the default:
	 * "Dialog", plain, size 12.
	 */
	public static String parseFont(String oldKey_FontName,String oldKey_FontSize,
								String oldKey_FontBold,String oldKey_FontItalic,
								Hashtable<String, String> oldValues) {
		// Defaults are plain style (0) at size 12, used for a null table or any failed check
		// below.
		String fontName = "Dialog";
		int fontSize = 12;
		int fontBold = 0;
		int fontItalic = 0;
		int fonttype =0;
		if (oldValues == null)
			return CommonUtils.fontToString(new Font(fontName, fonttype, fontSize));
		// All four values must be present and numeric; otherwise the whole font falls back to the
		// default rather than mixing defaults with old values.
		if(StringUtils.isEmpty(oldValues.get(oldKey_FontName)) || 
				!CommonUtils.isDouble(oldValues.get(oldKey_FontSize)) ||
				!CommonUtils.isDouble(oldValues.get(oldKey_FontBold)) ||
				!CommonUtils.isDouble(oldValues.get(oldKey_FontItalic)))
			return CommonUtils.fontToString(new Font(fontName, fonttype, fontSize));
		fontName = oldValues.get(oldKey_FontName);
		// Size and flags are parsed as ints, so they must be whole numbers even though the check
		// above only tests CommonUtils.isDouble.
		fontSize = Integer.parseInt(oldValues.get(oldKey_FontSize));
		fontBold = Integer.parseInt(oldValues.get(oldKey_FontBold));
		fontItalic = Integer.parseInt(oldValues.get(oldKey_FontItalic));
		// A non-zero flag counts as set. Bold alone gives Font.BOLD (1), italic alone gives
		// Font.ITALIC (2), and neither leaves plain (0).
		if(fontBold != 0 && fontItalic == 0){
			fonttype = Font.BOLD;
		}
		if(fontBold == 0 && fontItalic != 0){
			fonttype = Font.ITALIC;
		}
		// Both flags set combine the style bits: ITALIC 2 | BOLD 1 = 3.
		if(fontBold != 0 && fontItalic != 0){
			fonttype = Font.ITALIC;
			fonttype = fonttype | Font.BOLD;
		}
		return CommonUtils.fontToString(new Font(fontName, fonttype, fontSize));
		}
		
		
		
	/**
	 * Converts the one old value behind newKey into newValues. The old key comes from getNew2old,
	 * and the conversion is chosen by which group newKey belongs to. It does nothing if any
	 * argument is null or newKey has no old key.
	 */
	public static void parse(String newKey, Hashtable<String, String> hashtable,
			Hashtable<String, String> newValues) {
		if(hashtable == null || newKey == null || newValues ==null)
			return;
		
		String oldKey =getNew2old().get(newKey);
		if(oldKey == null)
			return;
		// A missing old key is added to the caller's old table as "", so the get calls below never
		// return null; this matters because Hashtable.put rejects null values. A key that maps to
		// an old name but falls in no group below, such as "Variation Path", writes nothing to
		// newValues.
		if(!hashtable.containsKey(oldKey)){
			hashtable.put(oldKey, "");
		}
		
		// Values in this group are copied unchanged, so an old key that was absent comes through
		// as "".
		if(newKey.equals("Horizontal MAG")
				|| newKey.equals("Additional Text0")
				|| newKey.equals("Additional Align0")
				|| newKey.equals("Backgroud Name")
				|| newKey.equals("Bar DPI")
				|| newKey.equals("Bar Text Align")
				|| newKey.equals("client value")
				|| newKey.equals("comments value")
				|| newKey.equals("company value")
				|| newKey.equals("date value")
				|| newKey.equals("film value")
				|| newKey.equals("Foreground Name")
				|| newKey.equals("job value")
				|| newKey.equals("Ratio")
				|| newKey.equals("Vertical MAG")
				){
			newValues.put(newKey, hashtable.get(oldKey));
			return;
		}
		
		// Flag group: an empty old value gives "false"; any other value gives "true" unless it is
		// exactly "0".
		if(newKey.equals("AddOn Text Down")
				|| newKey.equals("Center Sys Che")
				|| newKey.equals("Hide AddOn Check")
				|| newKey.equals("Hide Check Digit")
				|| newKey.equals("Hide Parent Theses")
				|| newKey.equals("Hide Special Characters")
				|| newKey.equals("Ignore Hyphens")
				|| newKey.equals("Ignore Parentheses")
				|| newKey.equals("Ignore Spaces")
				|| newKey.equals("OverPrint")
				|| newKey.equals("show bar width")
				|| newKey.equals("show barheight")
				|| newKey.equals("show bwr")
				|| newKey.equals("show client")
				|| newKey.equals("show comments")
				|| newKey.equals("show company")
				|| newKey.equals("show crop")
				|| newKey.equals("show date")
				|| newKey.equals("show dpi")
				|| newKey.equals("show encoded data")
				|| newKey.equals("show film")
				|| newKey.equals("show hormag")
				|| newKey.equals("show job")
				|| newKey.equals("show ratio")
				|| newKey.equals("show symbology")
				|| newKey.equals("show vermag")
				|| newKey.equals("show x dimension")
				|| newKey.equals("Spot")
				|| newKey.equals("Text Above")
				|| newKey.equals("Transparent")
				|| newKey.equals("Quiet Zone")
				){
			if(StringUtils.isEmpty(hashtable.get(oldKey))){
				newValues.put(newKey, String.valueOf(false));
				return;
			}
			boolean flag = false;
			// Example: "2" or "-1" gives true, "0" gives false; the text is compared, not parsed
			// as a number.
			flag = !hashtable.get(oldKey).equals("0");
			
			newValues.put(newKey, String.valueOf(flag));
			return;
		}
		
		// Length group: a numeric old value is divided by 72.0, and anything that fails
		// CommonUtils.isDouble becomes "0".
		if(newKey.equals("Bar height") || newKey.equals("Distance Bar") 
				|| newKey.equals("Distance Bar Value")
				|| newKey.equals("Frame width")
				|| newKey.equals("Left Indent")
				|| newKey.equals("Left Indent Value")
				|| newKey.equals("Symbol width")
				|| newKey.equals("Unit width")
				|| newKey.equals("Additional Position X0")
				|| newKey.equals("Additional Position Y0")
				|| newKey.equals("Additional Position X Value0")
				|| newKey.equals("Additional Position Y Value0")
				){
			
			if(!CommonUtils.isDouble(hashtable.get(oldKey))){
				newValues.put(newKey, String.valueOf(0));
				return;
			}
			// Example: "144" gives 2.0, stored as "2.0"; "36" gives "0.5".
			double d = Double.parseDouble(hashtable.get(oldKey)) / 72.0;
			newValues.put(newKey, String.valueOf(d));
			return;
		}
		// Reduction is the old BarWidthReduction divided by the old PrinterDpi, which is read
		// straight from the old table rather than through the key map.
		if(newKey.equals("Reduction")){
			
			// Either value failing CommonUtils.isDouble gives "0".
			if(!CommonUtils.isDouble(hashtable.get(oldKey)) || !CommonUtils.isDouble(hashtable.get("PrinterDpi"))){
				newValues.put(newKey, String.valueOf(0));
				return;
			}
				double d = Double.parseDouble(hashtable.get("PrinterDpi"));
				// A zero DPI is caught here, because double division by zero would give Infinity
				// or NaN instead of failing.
				if(d == 0){
					newValues.put(newKey, String.valueOf(0));
					return;
				}
				// Example: BarWidthReduction "150" and PrinterDpi "300" give 0.5, stored as "0.5".
				d = Double.parseDouble(hashtable.get(oldKey))/d;
				newValues.put(newKey, String.valueOf(d));
				return;
		}
	}

	/**
	 * Built once and shared, and parse uses it to find the old key for each new key. The mapping
	 * is many-to-one in places, so one old value can feed several new settings through different
	 * conversion groups.
	 */
	public static Hashtable<String, String> getNew2old() {
		if(new2old  ==null){
			new2old  =new Hashtable<String, String>();
			new2old.put("Additional Text0", "AdditionalText");
			new2old.put("AddOn Text Down", "AddonTextDown");
			new2old.put("Bar Text Align", "Align");
			new2old.put("Variation Path", "VariationName");
			// Horizontal and vertical magnification visibility both read the single old
			// bMagnification flag.
			new2old.put("show hormag", "bMagnification");
			new2old.put("show vermag", "bMagnification");
			new2old.put("show barheight", "bBarHeight");
			new2old.put("show bwr", "bBarWidthReduction");
			new2old.put("show client", "bClient");
			new2old.put("show comments", "bComments");
			new2old.put("show company", "bCompany");
			new2old.put("show crop", "bCropMarks");
			new2old.put("show date", "bDate");
			new2old.put("show encoded data", "bEncodedData");
			new2old.put("show film", "bFilm");
			new2old.put("show job", "bJob");
			new2old.put("show x dimension", "bNBW");
			new2old.put("show dpi", "bPrinterDpi");
			new2old.put("show symbology", "bSymbology");
			new2old.put("show ratio", "bWideNarrowRatio");
			new2old.put("show x dimension", "bXDimension");
			// The length entries below, such as BarHeight, BearerBar, SymbolWidth and
			// CurBarXDimension, are the ones parse divides by 72.
			new2old.put("Bar height", "BarHeight");
			new2old.put("Reduction", "BarWidthReduction");
			new2old.put("Backgroud Name", "SpacesQuietZoneColorName");
			new2old.put("Foreground Name", "BarsTextColorName");
			new2old.put("Frame width", "BearerBar");
			new2old.put("Center Sys Che", "CenterSysChk");
			new2old.put("client value", "Client");
			new2old.put("comments value", "Comments");
			new2old.put("company value", "Company");
			new2old.put("Unit width", "CurBarXDimension");
			new2old.put("Ratio", "CurRatio");
			new2old.put("date value", "Date");
			// Both distance keys read DistanceToBars and go through the same divide-by-72
			// conversion, so they always get equal values.
			new2old.put("Distance Bar", "DistanceToBars");
			new2old.put("Distance Bar Value", "DistanceToBars");
			new2old.put("film value", "Film");
			new2old.put("Hide Parent Theses", "Hidden");
			new2old.put("Hide AddOn Check", "HideAddonText");
			new2old.put("Hide Check Digit", "HideCheckDigits");
			new2old.put("Ignore Parentheses", "HideParentheses");
			new2old.put("Ignore Hyphens", "IgnoreHyphens");
			new2old.put("Ignore Spaces", "IgnoreSpaces");
			new2old.put("job value", "Job");
			new2old.put("OverPrint", "Overprint");
			new2old.put("Bar DPI", "PrinterDpi");
			new2old.put("Symbol width", "SymbolWidth");
			new2old.put("Text Above", "TextAbove");
			new2old.put("Transparent", "TransparentBackground");
			// Both magnification keys read the same old Magnification value and are copied raw, so
			// they always match after conversion.
			new2old.put("Horizontal MAG", "Magnification");
			new2old.put("Vertical MAG", "Magnification");
			// Old H and V each feed both a position key and its value key for additional text 0,
			// with the same divide-by-72 conversion.
			new2old.put("Additional Position X0", "H");
			new2old.put("Additional Position Y0", "V");
			new2old.put("Additional Position X Value0", "H");
			new2old.put("Additional Position Y Value0", "V");
			// The quiet zone setting is converted as a flag, so any old value other than "" or "0"
			// gives "true".
			new2old.put("Quiet Zone", "QuietZoneIndicators");
		}
		return new2old;
	}
	/**
	 * Builds, once, the list of old setting names, including several read by parseSpecial, such as
	 * AlignAT, the font keys and the radio and color keys, that have no entry in getNew2old. The
	 * same Vector is returned on every call.
	 */
	public static Vector<String> getOldKeys() {
		if(oldKeys == null){
			oldKeys = new Vector<String>();
			oldKeys.add("AdditionalText");
			oldKeys.add("AddOnText");
			oldKeys.add("AddonTextDown");
			oldKeys.add("Align");
			oldKeys.add("AlignAT");
			oldKeys.add("bBarHeight");
			oldKeys.add("bBarWidthReduction");
			oldKeys.add("bClient");
			oldKeys.add("bComments");
			oldKeys.add("bCompany");
			oldKeys.add("bCropMarks");
			oldKeys.add("bDate");
			oldKeys.add("bEncodedData");
			oldKeys.add("bFilm");
			oldKeys.add("bJob");
			oldKeys.add("bMagnification");
			oldKeys.add("bNBW");
			oldKeys.add("bPrinterDpi");
			oldKeys.add("bSymbology");
			oldKeys.add("bWideNarrowRatio");
			oldKeys.add("bXDimension");
			oldKeys.add("BarHeight");
			oldKeys.add("BarWidthReduction");
			oldKeys.add("VariationName");
			oldKeys.add("BarsTextColorName");
			// The old color settings include radio selectors and per-channel RGB and CMYK values
			// for both bars-and-text and spaces-and-quiet-zone; parseSpecial reads only SpotRadio,
			// ProcessRadio and the RGB percentages.
			oldKeys.add("BarsTextRadio");
			oldKeys.add("BearerBar");
			oldKeys.add("blackBarsText");
			oldKeys.add("blackSpacesQuietZone");
			oldKeys.add("blueBarsText");
			oldKeys.add("blueSpacesQuietZone");
			oldKeys.add("Bold");
			oldKeys.add("BoldAT");
			oldKeys.add("CenterSysChk");
			oldKeys.add("Client");
			oldKeys.add("CMYKblackBarsText");
			oldKeys.add("CMYKblackSpacesQuietZone");
			oldKeys.add("CMYKcyanBarsText");
			oldKeys.add("CMYKcyanSpacesQuietZone");
			oldKeys.add("CMYKmagentaBarsText");
			oldKeys.add("CMYKmagentaSpacesQuietZone");
			oldKeys.add("CMYK_Radio");
			oldKeys.add("CMYKyellowBarsText");
			oldKeys.add("CMYKyellowSpacesQuietZone");
			oldKeys.add("ColorCheck");
			oldKeys.add("Comments");
			oldKeys.add("Company");
			oldKeys.add("CouponFormat128partText");
			oldKeys.add("CouponFormatUPCpartText");
			oldKeys.add("CurBarXDimension");
			oldKeys.add("CurRatio");
			oldKeys.add("Date");
			oldKeys.add("Derived");
			oldKeys.add("DistanceToBars");
			oldKeys.add("ElephantSound");
			oldKeys.add("FACTdataIDtext");
			oldKeys.add("Family");
			oldKeys.add("FileName");
			oldKeys.add("Film");
			oldKeys.add("FontName4ISBN_ISSN_SPCNs");
			oldKeys.add("FontName4AdditionalText");
			oldKeys.add("FontName4humanreadable");
			oldKeys.add("Format");
			oldKeys.add("greenBarsText");
			oldKeys.add("greenSpacesQuietZone");
			oldKeys.add("GSCalibration");
			oldKeys.add("H");
			oldKeys.add("Hidden");
			oldKeys.add("HideAddonText");
			oldKeys.add("HideCheckDigits");
			oldKeys.add("HideParentheses");
			oldKeys.add("IgnoreHyphens");
			oldKeys.add("IgnoreSpaces");
			oldKeys.add("ISSNExtraDigits");
			oldKeys.add("Italic");
			oldKeys.add("ItalicAT");
			oldKeys.add("Job");
			oldKeys.add("LastMethod");
			oldKeys.add("Magnification");
			oldKeys.add("OriginalMainText");
			oldKeys.add("Overprint");
			oldKeys.add("PrinterDpi");
			oldKeys.add("ProcessRadio");
			oldKeys.add("QuietZoneIndicators");
			oldKeys.add("redBarsText");
			oldKeys.add("redSpacesQuietZone");
			oldKeys.add("RGB_Radio");
			oldKeys.add("Rotation");
			oldKeys.add("Rotation4AdditionalText");
			oldKeys.add("ShowAsterisks");
			oldKeys.add("ShowFactDataID");
			oldKeys.add("ShowStartStop");
			oldKeys.add("Size");
			oldKeys.add("SizeAT");
			oldKeys.add("SpacesQuietZoneColorName");
			oldKeys.add("SpacesQuietZoneRadio");
			oldKeys.add("SpotRadio");
			oldKeys.add("StartCharacter");
			oldKeys.add("StopCharacter");
			oldKeys.add("SymbolWidth");
			oldKeys.add("TextAbove");
			oldKeys.add("TransparentBackground");
			oldKeys.add("UnitOfMeasure");
			oldKeys.add("UseHumanReadablesAsText");
			oldKeys.add("V");
			oldKeys.add("Variation");
			oldKeys.add("Veribar");
			oldKeys.add("VersionNumber");
			
		}
		// Callers share this instance, so changing it changes what every later caller sees.
		return oldKeys;
	}
}
