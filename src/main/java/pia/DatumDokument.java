/*
 * Accepts typed or pasted input into a date field only when the result is a valid date, or a valid
 * beginning of one, in the global format ArchServerAttrib.currentDateFormat. Each insertString
 * rebuilds the whole text and strips the separators, leaving at most eight digits. It then checks
 * the year, century and decade prefixes that setYearRange derives, or the day and month through
 * dateValid. On success it rewrites the document with separators; otherwise it beeps and leaves
 * the text as it was. Search mode skips every check, and allowZeroes lets runs of zeros stand for
 * unknown parts.
 */
package pia;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ous.archiv.common.ArchServerAttrib;

/** 
 * ist prinzipiell ein Text-Dokument mit Content, muss aber so
 * getunt werden, dass nur gültige Datumszahlen eingetragen werden können
 * 
 * letztlich ist es ein modifiziertes String-Dokument
 * Datumsformat (ArchServerAttrib.currentDateFormat):
 * 0 = Jahr-Monat-Tag, 1 = Tag-Monat-Jahr, 2 = Monat-Tag-Jahr
 */

public class DatumDokument extends PlainDocument  {

    /**
     * Index 0 to 9 are digits; insertString looks each character up in this string with the
     * separator appended, so the index tells digits from separators.
     */
    String gueltigeZeichen = "1234567890";
    /**
     * Characters found at this index or above in gueltigeZeichen plus separator are stripped
     * before validation.
     */
    int trennerStart = 10;

    // zusätzlich neben den Ziffern gibt's das Trennzeichen (aus ArchServerAttrib.DATESEP)
  
    boolean suche;

    /**
     * Upper bound for the stripped digit count, source of zero padding, and the prefix that a run
     * of typed zeros must match.
     */
    private final static String EMPTY = "00000000"; 

		// zulässiger Jahresbereich
		private int minYear = 1845, maxYear = 2010;
		// daraus abgeleitet: erste Ziffer, ersten 2 und ersten 3 Ziffern der Jahreszahl
 		private char minMil = '1';
		/**
		 * These defaults equal what setYearRange derives from 1845 and 2010: first digit '1'/'2',
		 * century "18"/"20", decade "184"/"201".
		 */
		private char maxMil = '2';
		private String minCent = "18";
		private String maxCent = "20";
		private String minDek = "184";
		private String maxDek = "201";
        private boolean allowZeroes = true;   // als dummy sind '00000000' zugelassen

        /**
         * Used only to beep when input is rejected; the document is then left unchanged.
         */
        private Toolkit tk = Toolkit.getDefaultToolkit();
 
    /**
     * Delegates to the non-search constructor, so this instance always validates dates against the
     * given year range.
     */
    public DatumDokument(int minYear, int maxYear, boolean allowZeroes) {
		// interval sinnvollerweise von der Parent-Component übergeben
        this (false);
        this.minYear = minYear;
        this.maxYear = maxYear;

        setYearRange (minYear, maxYear); 
        this.allowZeroes = allowZeroes;
	}


	/**
	 * @param suche true für Suche (generell; also keine Überprüfung,
	 * weil Jahreszahlen oder auch Monate ja alles sein können), false ist für ein 'echtes' Datum der Archivalien
	 */
    public DatumDokument (boolean suche) {
        // In search mode '_' lands at index 10 and trennerStart moves to 11, so only the separator
        // is stripped; '_' stays as a digit placeholder and counts toward the eight positions.
        this.suche = suche;
        StringBuffer sb = new StringBuffer (gueltigeZeichen);
        if (suche) {
            sb.append('_');  // dazu kommt noch das Filler-Zeichen
            trennerStart ++;
        }
        gueltigeZeichen = sb.toString();
    }
    
    /**
     * Sets none of the fields, so the defaults apply: not search mode, years 1845 to 2010, zeros
     * allowed.
     */
    public DatumDokument(AbstractDocument.Content c) {
        super (c);
    }

    /**
     * The prefixes are compared as strings of equal length with the typed digits, e.g. 1845 gives
     * '1', "18" and "184".
     */
    public void setYearRange (int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
		// die Grenzen ergeben sich aus den Startziffern
		minMil =  Integer.toString(minYear).charAt(0);
		maxMil =  Integer.toString(maxYear).charAt(0);
		minCent = Integer.toString(minYear / 100);
		if (minCent.length() == 1)
			minCent = '0' + minCent;

		maxCent = Integer.toString(maxYear / 100);
		if (maxCent.length() == 1)
			maxCent = '0' + maxCent;
		minDek =  Integer.toString(minYear / 10);
		// Years below 100 are left-padded, e.g. 850 gives "85" and then "085".
		if (minDek.length() < 3)
			minDek = (new String ("000")).substring(minDek.length()) + minDek;
		maxDek =  Integer.toString(maxYear / 10);
		if (maxDek.length() < 3)
			maxDek = (new String ("000")).substring(maxDek.length()) + maxDek;
    }

	/**
	 * prüft ein Datum im aktuellen Datumsformat
	 */
  public boolean dateValid (String datum) {
    try {
        // Expects the full form of eight digits and two separators, as insertString produces it.
        if (datum == null || datum.length() != 10)
            return false;
        // The substring bounds pick day, month and year by format: YYYYMMDD uses 8-10, 5-7 and
        // 0-4; DDMMYYYY uses 0-2, 3-5 and 6-10; any other format uses MMDDYYYY positions 3-5, 0-2
        // and 6-10.
        int tag = Integer.parseInt (datum.substring (
                ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD ? 8 : 
                    ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_DDMMYYYY ? 0 : 3,
                ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD ? 10 : 
                    ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_DDMMYYYY ? 2 : 5));
        int monat = Integer.parseInt (datum.substring (
            ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD ? 5 : 
                ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_DDMMYYYY ? 3 : 0,
            ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD ? 7 : 
                ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_DDMMYYYY ? 5 : 2));
        int jahr = Integer.parseInt (datum.substring (
                ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD ? 0 : 6, 
                ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD ? 4 : 10));
        return dateValid (tag, monat, jahr, false);
    }
    catch (Exception ex) {
        return false;
    }
  }

  /**
   * Checks a day and month against a year; ignoreYear skips only the range test, so partial input
   * can be checked before the year is known.
   */
  private boolean dateValid (int dd, int mm, int yyyy, boolean ignoreYear) {
		// Year 0 is valid only as the all-zero dummy when allowZeroes is set.
		if (yyyy == 0)
            return allowZeroes && mm == 0 && dd == 0;
		if (!ignoreYear) {
			if (yyyy < minYear || yyyy > maxYear)
                return false;
		}
        // With allowZeroes a day of 0 passes for every month, standing for an unknown day.
        if (dd == 0 && !allowZeroes)
            return false;
        switch (mm) {
            case 1: return dd <= 31;
            // Gregorian leap rule: 29 is allowed in 2000 and 1904, but not in 1900.
            case 2: return dd <= 28 || (dd == 29 && 
              (yyyy % 400 == 0 || (yyyy % 100 != 0 && yyyy % 4 == 0)));
            case 3: return dd <= 31;
            case 4: return dd <= 30;
            case 5: return dd <= 31;
            case 6: return dd <= 30;
            case 7: return dd <= 31;
            case 8: return dd <= 31;
            case 9: return dd <= 30;
            case 10: return dd <= 31;
            case 11: return dd <= 30;
            case 12: return dd <= 31;
            // Month 0 stands for an unknown month and requires the day to be unknown too.
            case 0: return allowZeroes && dd == 0;
            default: return false;
        }
  }


    @Override
    public void insertString (int offset, String str, AttributeSet a) 
                    throws BadLocationException {
        // Builds the text as it would be after the insert, including existing separators; the
        // inserted string is trimmed first.
        String orig = getText (0, getLength());
        // annehmen, dass vorher immer alles korrekt ist
        StringBuffer tmp = new StringBuffer ();
        if (offset > 0)
            tmp.append (orig.substring (0, offset));
        tmp.append (str.trim());
        if (offset < orig.length())
            tmp.append (orig.substring (offset));
        // An insert that leaves no text at all changes nothing.
        if (tmp.length() == 0) {
            return;
        }
        
        // erst prüfen, ob ungültige Zeichen vorliegen, dann die Ziffern ohne
        // Trennzeichen je nach Länge als Tag / Monat / Jahr / Jhdt / Dekade prüfen

        char trenner = ArchServerAttrib.DATESEP[ArchServerAttrib.currentDateFormat];
        int pos = 0;

        // Rejects the whole insert on the first unknown character; separators are removed in
        // place, so pos does not advance after a deletion.
        while (pos < tmp.length()) {
            int code = (gueltigeZeichen + trenner).indexOf(tmp.charAt (pos));
            if (code == -1) {
              tk.beep(); // Bad Input ...
              return;
            }
            if (code >= trennerStart)
                tmp.deleteCharAt(pos);  // 'trenner' bzw. '_' wird entfernt
            else pos ++;
        }
        // More than eight digits can never form a date, so such input is rejected before any
        // format check.
        if (tmp.length() > EMPTY.length()) {
            tk.beep();
            return;
        }
            
        // nun je nach Länge von tmp die bisher eingegebenen Ziffern prüfen
        boolean OK = false;
        // Search input accepts any digits; otherwise, with allowZeroes, any run of zeros such as
        // "000" passes, as the start of the dummy date.
        if (suche)  // egal ...
            OK = true;
        else if (allowZeroes && EMPTY.startsWith (tmp.toString()))
            OK = true;
        else if (ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD) {
            // Lengths 1 to 3 are only compared with the year range prefixes; e.g. for 1845 to
            // 2010, "17" fails and "19" passes.
            switch (tmp.length()) {
                case 1:  // nur die erste Ziffer des Jahres
                    OK = tmp.charAt (0) >= minMil && tmp.charAt (0) <= maxMil;
                    break;
                case 2:  // nur Jhd mit 2 Ziffern
                    OK = minCent.compareTo (tmp.toString()) <= 0 && maxCent.compareTo (tmp.toString()) >= 0;
                    break;
                case 3:  // Dekade
                    OK = minDek.compareTo (tmp.toString()) <= 0 && maxDek.compareTo (tmp.toString()) >= 0;
                    break;
                // For lengths 4 to 8 the digits are padded with zeros to yyyymmdd and checked as a
                // whole. For example, "198705" becomes "19870500", i.e. month 5 with day 0. Without
                // allowZeroes a day or month not typed yet counts as 1, so the date can still be
                // typed digit by digit.
                default:
                    StringBuffer ttt = new StringBuffer (8);
                    ttt.append (tmp);
                    if (tmp.length() < 8)
                        ttt.append (EMPTY.substring (tmp.length()));
                    int ddd = Integer.parseInt (ttt.substring (6));
                    int mmm = Integer.parseInt (ttt.substring (4,6));
                    if (!allowZeroes && ddd == 0 && tmp.length() < 8)
                        ddd = 1;
                    if (!allowZeroes && mmm == 0 && tmp.length() < 6)
                        mmm = 1;
                    int ccc = Integer.parseInt (ttt.substring (0,4));
                    OK = dateValid (ddd, mmm, ccc, false);
                    break;
            }
        }
        else if (ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_DDMMYYYY) {
            // Digit-by-digit checks: the day's first digit is 0 to 3, the day is below "32" and
            // the month's first digit is 0 or 1.
            switch (tmp.length()) {
                case 1:  // erste Ziffer des Tages
                    OK = tmp.charAt (0) < '4';
                    break;
                case 2:  // Tag 2-stellig
                    OK = tmp.substring (0, 2).compareTo ("32") < 0;
                    break;
                case 3:  // Monat
                    OK = tmp.substring (0, 2).compareTo ("32") < 0 && tmp.charAt(2) < '2';
                    break;
                case 4:  // 2-stellig Monat und Tag
                    // Once day and month are complete they are checked with year 1904, which
                    // passes the leap rule, so 29 February is accepted before the year is typed.
                    OK = dateValid (
                            Integer.parseInt (tmp.substring (0, 2)), 
                            Integer.parseInt (tmp.substring (2, 4)), 
                            1904, true);
                    break;
                case 5:  // erste Ziffer des Jahres
                    // At lengths 5 to 7 an all-zero run passes without dateValid; otherwise the
                    // typed year digits must lie within the first-digit, century or decade bounds.
                    OK = tmp.equals(EMPTY.substring (0,5)) || 
                            (dateValid (
                            Integer.parseInt (tmp.substring (0, 2)), 
                            Integer.parseInt (tmp.substring (2, 4)), 
                            1904, true) && tmp.charAt(4) >= minMil && tmp.charAt(4) <= maxMil);
                    break;
                case 6:  // Jhdt
                    String cent = tmp.substring (4);
                    OK = tmp.equals (EMPTY.substring (0,6)) || 
                            (dateValid (
                            Integer.parseInt (tmp.substring (0, 2)), 
                            Integer.parseInt (tmp.substring (2, 4)), 
                            1904, true) && cent.compareTo (minCent) >= 0 &&
                            cent.compareTo (maxCent) <= 0);
                    break;
                case 7:  // Dekade
                    String dekade = tmp.substring (4);
                    OK = tmp.equals (EMPTY.substring (0,7)) || 
                            (dateValid (
                            Integer.parseInt (tmp.substring (0, 2)), 
                            Integer.parseInt (tmp.substring (2, 4)), 
                            1904, true) && dekade.compareTo (minDek) >= 0 &&
                            dekade.compareTo (maxDek) <= 0);
                    break;
                case 8:  // alles; die Standardüberprüfung
                    // Only the complete eight digits are checked against the year range.
                    OK = dateValid (
                            Integer.parseInt (tmp.substring (0, 2)), 
                            Integer.parseInt (tmp.substring (2, 4)), 
                            Integer.parseInt (tmp.substring (4, 8)), false);
                    break;
                // Any other length is rejected.
                default: OK = false;
            }
        }
        else if (ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_MMDDYYYY) {
            // Same steps as DDMMYYYY with day and month swapped: the month's first digit is 0 or
            // 1, the month is below "13" and the day's first digit is 0 to 3.
            switch (tmp.length()) {
                case 1:  // erste Ziffer des Monats
                    OK = tmp.charAt (0) < '2';
                    break;
                case 2:  // Monat 2-stellig
                    OK = tmp.substring (0, 2).compareTo ("13") < 0;
                    break;
                case 3:  // Tag
                    OK = tmp.substring (0, 2).compareTo ("13") < 0 && tmp.charAt(2) < '4';
                    break;
                case 4:  // 2-stellig Monat und Tag
                    OK = dateValid (
                            Integer.parseInt (tmp.substring (2, 4)), 
                            Integer.parseInt (tmp.substring (0, 2)), 
                            1904, true);
                    break;
                case 5:  // erste Ziffer des Jahres
                    OK = tmp.equals(EMPTY.substring (0,5)) || 
                            (dateValid (
                            Integer.parseInt (tmp.substring (2, 4)), 
                            Integer.parseInt (tmp.substring (0, 2)), 
                            1904, true) && tmp.charAt(4) >= minMil && tmp.charAt(4) <= maxMil);
                    break;
                case 6:  // Jhdt
                    String cent = tmp.substring (4);
                    OK = tmp.equals (EMPTY.substring (0,6)) || 
                            (dateValid (
                            Integer.parseInt (tmp.substring (2, 4)), 
                            Integer.parseInt (tmp.substring (0, 2)), 
                            1904, true) && cent.compareTo (minCent) >= 0 &&
                            cent.compareTo (maxCent) <= 0);
                    break;
                case 7:  // Dekade
                    String dekade = tmp.substring (4);
                    OK = tmp.equals (EMPTY.substring (0,7)) || 
                            (dateValid (
                            Integer.parseInt (tmp.substring (2, 4)), 
                            Integer.parseInt (tmp.substring (0, 2)), 
                            1904, true) && dekade.compareTo (minDek) >= 0 &&
                            dekade.compareTo (maxDek) <= 0);
                    break;
                case 8:  // alles; die Standardüberprüfung
                    OK = dateValid (
                            Integer.parseInt (tmp.substring (2, 4)), 
                            Integer.parseInt (tmp.substring (0, 2)), 
                            Integer.parseInt (tmp.substring (4, 8)), false);
                    break;
                default: OK = false;
            }
        }
        
        // A separator appears only once the next group has started, e.g. "198705" becomes yyyy,
        // separator, "05", and "19870512" gets both separators.
        if (OK) {  // wenn es OK ist, werden die Trenner eingetragen
            if (ArchServerAttrib.currentDateFormat == ArchServerAttrib.FORMAT_YYYYMMDD) {
                if (tmp.length() > 4)
                    tmp.insert (4, trenner);
                if (tmp.length() > 7)
                    tmp.insert (7, trenner);
                // The whole text is replaced, and super.insertString is called so the formatted
                // string is not validated again by this method.
                remove (0, getLength());
                super.insertString (0, tmp.toString(), a);
            }
            else {
                if (tmp.length() > 2)
                    tmp.insert (2, trenner);
                if (tmp.length() > 5)
                    tmp.insert (5, trenner);
                remove (0, getLength());
                super.insertString (0, tmp.toString(), a);
                
            }
        }
        else
            tk.beep();
    }
}
