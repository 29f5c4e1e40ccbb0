/*
 * Builds a PDF from a directory tree. Each directory gets a title page with its numbered name and
 * the attributes read from its ".att" file, then one page per JPEG file in it, then its
 * subdirectories handled the same way. createPdf creates the document and calls the recursive
 * convertDirectory. That method fits the attribute table and the title by shrinking font sizes
 * through wrapAndCalcAttTable and getWrappedTableHeight, and loads each picture with getImage to
 * learn its resolution. Page counts flow back up the recursion; a missing directory makes it
 * return -1, and then nothing is saved.
 */
package pia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.media.jai.PlanarImage;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDJpeg;
import org.w3c.dom.NodeList;

import ous.archiv.common.ArchServerAttrib;

public class PDFMaker {

  /**
   * Kapiteltitel erzeugen, Dokument als PDF speichern:<br>
   * Es wird ein Dokument mit einer Titelseite je Verzeichnis (inkl. Attributen aus dem .att-File)
   * und allen JPEG-Bildern des Verzeichnisses und seiner Unterverzeichnisse erzeugt.
   *
   * @param directory    Quellverzeichnis
   * @param destination  Ziel-PDF
   * @return 0 ok, -1 Verzeichnis fehlt, 1 Fehler beim Speichern, 4 Dokument nicht erzeugbar
   */
  public static int createPdf(File directory, File destination) {
    PDDocument doc = null;
    try {
      doc = new PDDocument();
    } catch (IOException ex) {
      Logger.getLogger(PDFMaker.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return 4;
    }
    // The top level starts with title font 16 and an empty prefix, so its title shows only the
    // directory name; the result is the total page count or -1.
    int maxPageNr = convertDirectory(directory, doc, 1, false, 16, "");
    // The finally block closes the document on every path out of this try, including the early
    // return for a missing directory.
    try {
      if (maxPageNr < 0) {
        return -1;                //Verzeichnis fehlt
      }
      doc.save(destination);
      return 0;
    } catch (IOException ex) {
      Logger.getLogger(PDFMaker.class.getName()).log(Level.SEVERE, null, ex);
    } catch (COSVisitorException ex) {
      Logger.getLogger(PDFMaker.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      try {
        doc.close();
      } catch (IOException ex) {
        Logger.getLogger(PDFMaker.class.getName()).log(Level.SEVERE, null, ex);
      }
    }

    return 1;
  }

  /**
   * Ein Verzeichnis ins PDF übernehmen
   *
   * @param directory            aktuell zu bearbeitendes Verzeichnis
   * @param doc                  Zieldokument
   * @param startPageNumber      Seitennummer der ersten Seite dieses Verzeichnisses
   * @param printPageNumbers     Seitennummern drucken (derzeit ungenutzt)
   * @param titleFontSize        Kapitelfont für diese Kapitelebene
   * @param titlePrefix          Prefix für die Titelzeile zum richtigen Durchnumerieren
   * @return  Anzahl geschriebene Seiten. -1 Fehler
   */
  private static int convertDirectory(File directory, PDDocument doc, int startPageNumber, boolean printPageNumbers, int titleFontSize, String titlePrefix) {
    // Counts the pages added by this call and by its subdirectories; it is both the return value
    // and the offset added to startPageNumber for each subdirectory.
    int pageNr = 0;
    if (!directory.exists()) return -1;
    PDType1Font fontBold = PDType1Font.HELVETICA_BOLD;
    PDType1Font font = PDType1Font.HELVETICA;

    // The title page is added before anything is measured; its media box supplies the width and
    // height used for all fitting below.
    PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
    float horBorder = 60f;    //Rand links und rechts
    doc.addPage(page);

    //Attribute lesen und Tabelle erzeugen, Anzahl Zeilen etc:
    Vector<String[]> attList = new Vector<String[]>();
    Enumeration enumer = AttributePanel.readAtts(new File(directory, ".att")).elements();
    int lastType = -1;
    while (enumer.hasMoreElements()) {
      String[] line = new String[2];
      ArchServerAttrib asa = (ArchServerAttrib) enumer.nextElement();
      // Consecutive attributes of the same type show the type title only on the first row; later
      // rows get an empty title and are drawn without the "title:" label.
      line[0] = (asa.typeId==lastType ? "" : AttributePanel.getAttTitle(asa.typeId, asa.subNo));
      line[1] = asa.toString();
      attList.add(line);
      lastType = asa.typeId;
    }
    float vgap = 8;           //Gap zwischen Einträgen
    float vgapWrap = 2;       //geringerer Gap bei umbrochenen Zeilen
    float hgap = 30;          //horizontaler Gap zwischen Titel- und Wertspalte
    int attFontSize = titleFontSize-4;
    Vector<float[]> tableDim;
    float tableHeight;
    // Because of the decrement before the first try, this starts at titleFontSize-5, e.g. 11 at
    // the top level and 9 for subdirectories, and steps down by one until the table takes at most
    // four fifths of the page height. Rows split in an earlier pass stay split, since
    // wrapAndCalcAttTable inserts the continuation rows into attList itself.
    do {   //Fontgröße verkleinern, bis die Tabelle passt, dabei Umbruch erkennen
      attFontSize--;
      tableDim = wrapAndCalcAttTable(attList, font, attFontSize, page.getMediaBox().getWidth()-2*horBorder, hgap);
      tableHeight = getWrappedTableHeight(tableDim, vgap, vgapWrap, font, attFontSize);
    } while (tableHeight > 4*page.getMediaBox().getHeight()/5);    //nicht zu groß werden, großzügig!

    //Titel wie in den Attributen aufbereiten ...
    Vector<String[]> titleList = new Vector<String[]>();
    titleList.add(new String[]{"", (titlePrefix + (titlePrefix.length()>0?"  ":"") + directory.getName())});
    float vgapWrapTitle = 0.8f;       //geringerer Gap bei umbrochenen Zeilen
    Vector<float[]> titleDim;
    float titleHeight;
    // Raised by one so that the decrement at the start of the loop tries the given size first; the
    // title may take at most one fifth of the page height and wraps like a table value with no
    // title column.
    titleFontSize +=1;
    do {
      titleFontSize -=1;
      titleDim = wrapAndCalcAttTable(titleList, fontBold, titleFontSize, page.getMediaBox().getWidth()-2*horBorder, 0);
      titleHeight = getWrappedTableHeight(titleDim, 0, vgapWrapTitle, fontBold, titleFontSize);
    } while (titleHeight > page.getMediaBox().getHeight()/5);    //nicht zu groß werden, großzügig!

    //Die übrige Höhe auf die Abstände über dem Titel, zwischen Titel und Tabelle und unter der Tabelle verteilen:
    float vSpace = (page.getMediaBox().getHeight() -titleHeight -tableHeight) / 3;

    // vSpace is a third of the height left after title and table: the title starts vSpace below
    // the top edge, the table vSpace below the title, and vSpace remains below the table.
    try {
      PDPageContentStream contentStream;
      contentStream = new PDPageContentStream(doc, page);
      //Titel
      float titleLineHeight = fontBold.getFontDescriptor().getFontBoundingBox().getHeight()*titleFontSize/1000f +vgapWrapTitle;
      // The title line height is the font bounding box height scaled from glyph units of 1000 per
      // em to the font size, plus the small wrap gap.
      contentStream.beginText();
      contentStream.setFont(fontBold, titleFontSize);
      for (int i=0; i < titleList.size(); i++) {
        // Centres the line: x is half the space left beside the measured width in titleDim[i][1].
        // The position is set absolutely, since each wrapped line has its own x.
        contentStream.setTextTranslation((page.getMediaBox().getWidth() - titleDim.get(i)[1])/2, page.getMediaBox().getHeight()-(vSpace + i*titleLineHeight));
        contentStream.drawString(titleList.get(i)[1]);
      }
      contentStream.endText();


      contentStream.beginText();
      contentStream.setFont(font, attFontSize);
      // The table begins a second vSpace below the title block; from here on the text position
      // only moves relatively, so each row's moves must cancel exactly.
      float vPos = page.getMediaBox().getHeight()-(2*vSpace + titleHeight);
      float attLineHeight = font.getFontDescriptor().getFontBoundingBox().getHeight()*attFontSize/1000f;
      contentStream.moveTextPositionByAmount(horBorder, vPos);
      for (int i=0; i < attList.size(); i++) {
        if (attList.get(i)[0].length() > 0) contentStream.drawString(attList.get(i)[0] + ":");
        // Shifts right to the value column, which starts at the shared title column width plus
        // hgap for every row.
        contentStream.moveTextPositionByAmount(tableDim.get(i)[0]+hgap, 0);
        contentStream.drawString(attList.get(i)[1]);
        // Moves back to the left border and down one line; a row that was split (flag 1 in the
        // third slot) is followed by its continuation with the small wrap gap, other rows by the
        // normal gap.
        contentStream.moveTextPositionByAmount(-tableDim.get(i)[0]-hgap, -attLineHeight - (tableDim.get(i)[2]==1 ? vgapWrap : vgap));
      }
      contentStream.endText();
      contentStream.close();

      // The title page is counted only once its content was written; on an IOException it is
      // logged and the page stays in the document uncounted.
      pageNr++;

    } catch (IOException ex) {
      Logger.getLogger(PDFMaker.class.getName()).log(Level.SEVERE, null, ex);
    }

    String[] sa = directory.list();
    // Sorted without regard to case, so images appear and subdirectories are numbered in this
    // order; both loops below walk the same sorted array.
    Arrays.sort( sa, new Comparator() {
      public int compare(Object o1, Object o2) {
        return o1.toString().compareToIgnoreCase(o2.toString());
      }
    } );
    //alle JPEG-Files innerhalb des Verzeichnisses:
    for (String filename : sa) {
      File image = new File(directory, filename);
      // Only regular files whose name ends in ".jpg" in any letter case become pages; all other
      // files are skipped.
      if (image.exists() && image.isFile() && image.getName().toUpperCase().endsWith(".JPG")) {
        //Eine Seite erzeugen ...
        int[] density = new int[2];
        BufferedImage bi = getImage(image, density);
        if (bi == null) {
          //Das ".JPG" ist kein lesbares Bild
          System.out.println("leere Seite");
        } else {
          try {
            PDJpeg img;
            // Landscape pictures get a page with width and height swapped, so the longer page side
            // follows the longer picture side.
            boolean landscape = bi.getWidth() > bi.getHeight();
            double maxHeight = landscape ? PDPage.PAGE_SIZE_A4.getWidth() : PDPage.PAGE_SIZE_A4.getHeight();
            double maxWidth  = landscape ? PDPage.PAGE_SIZE_A4.getHeight() : PDPage.PAGE_SIZE_A4.getWidth();
            //maximale Scalierung auf A4-Format unter Beachtung des density
            double scale = Math.min( density[1]*maxHeight /(bi.getHeight()*72.0), density[0]*maxWidth  /(bi.getWidth()*72.0));
            if (scale > 1) scale = 1;       //kleine Bilder nicht vergrößern
            //Ränder:
            page = new PDPage(new PDRectangle((float)maxWidth, (float)maxHeight));
            // Borders are the unused width and height, truncated to whole points and split in half
            // for each side, which centres the picture; for the example above they are about 121
            // and 115, so the picture is drawn at 60.5, 57.5 and fills the page less those
            // borders.
            int hBorder = (int)(page.getMediaBox().getWidth()- scale*72.0*bi.getWidth() /density[0]);
            if (hBorder < 0) hBorder = 0;
            int vBorder = (int)(page.getMediaBox().getHeight()-scale*72.0*bi.getHeight()/density[1]);
            if (vBorder < 0) vBorder = 0;
            doc.addPage(page);
            img = new PDJpeg(doc, bi);
            PDPageContentStream contentStream = new PDPageContentStream(doc, page);
            contentStream.drawXObject(img, hBorder/2f, vBorder/2f, page.getMediaBox().getWidth()-hBorder, page.getMediaBox().getHeight()-vBorder);
            contentStream.close();
            pageNr++;
          } catch (IOException ex) {
            Logger.getLogger(PDFMaker.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
          }
        }
      }
    }

    //alle Unterverzeichnisse innerhalb des Verzeichnisses:
    int subdirNr = 1;
    // Subdirectory numbers extend the current prefix with a dot: below the top level they are "1",
    // "2" and so on, below "1" they become "1.1", "1.2"; the title shows the number before the
    // name, separated by two spaces.
    String titlePrefix2 = titlePrefix + (titlePrefix.length()>0 ? "." : "");
    for (String dirname : sa) {
      File dir = new File(directory, dirname);
      if (dir.exists() && dir.isDirectory()) {
          // Each subdirectory starts at title size 14 and begins after the pages counted so far; a
          // -1 from any depth aborts the whole tree.
          int rc = convertDirectory(dir, doc, startPageNumber+pageNr, printPageNumbers, 14, titlePrefix2 + (subdirNr++));
          if (rc == -1) return -1; else pageNr += rc;
      }
    }
    return pageNr;
  }

  //Spaltentabelle dimensionieren und zu lange Werte umbrechen:
  private static Vector<float[]> wrapAndCalcAttTable(Vector<String[]> attList, PDFont font, int attFontSize, float pageWidth, float tableGap) {

    // Returns one float triple per row: title column width, value width, and a flag set to 1 when
    // the row was split. getStringWidth measures in thousandths of the font size, hence the factor
    // attFontSize/1000. attList is changed in place: a value that is too long is cut, and its
    // remainder is inserted as a new row with an empty title, which the loop then reaches and cuts
    // again if needed.
    Vector<float[]> dim = new Vector<float[]>();
    float maxTitleWidth = 0;
    for (int i=0; i < attList.size(); i++) {
      float[] dimzeile = {10, 0, 0};
      dim.add(dimzeile);
      try { dimzeile[0] = font.getStringWidth(attList.get(i)[0])*attFontSize/1000; } catch (IOException ex) { ex.printStackTrace(); }
      if (dimzeile[0] > maxTitleWidth) maxTitleWidth = dimzeile[0];
    }
    //Wert trennen ...
    float maxValueWidth = pageWidth-maxTitleWidth-tableGap;
    for (int i=0; i < attList.size(); i++) {
      float[] dimzeile = dim.get(i);
      // Every row gets the widest title, so all values start in one column; inserted rows start as
      // zeros and receive it here when the loop reaches them.
      dimzeile[0] = maxTitleWidth;
      try {
        String value = attList.get(i)[1];
        dimzeile[1] = font.getStringWidth(value)*attFontSize/1000;
        if (dimzeile[1] > maxValueWidth) {
          int pos=0,nextpos;
          // Advances pos past each space whose preceding text still fits, so pos ends just after
          // the last usable space. Example: with 400 points available, if "aaa bbb" measures 380
          // and "aaa bbb ccc" 430, the cut falls before "ccc".
          while ((nextpos=value.indexOf(' ', pos))>-1 && font.getStringWidth(value.substring(0,nextpos))*attFontSize/1000<maxValueWidth) {
            pos=nextpos+1;
          }
          // When no space fits, pos becomes the length of the longest prefix that fits, found one
          // character at a time.
          if (pos==0) { //kein passendes Leerzeichen: mitten im Wort trennen
            nextpos=1;
              while (font.getStringWidth(value.substring(0, nextpos))*attFontSize/1000<maxValueWidth) {
                pos=nextpos++;
            }
          }
          // Both parts are trimmed, so the space at the cut is dropped; the new dim entry goes in
          // at the same index to keep both vectors parallel.
          attList.insertElementAt(new String[]{"", value.substring(pos).trim()}, i+1);
          dim.insertElementAt(new float[]{0,0,0}, i+1);
          attList.get(i)[1]=value.substring(0, pos).trim();
          dimzeile[2]=1;
        }
      } catch (IOException ex) { ex.printStackTrace(); }
    }
    return dim;
  }

  /**
   * The height is one line height per row plus one extra line, plus the gap after each row, which
   * is smaller after a split row. Example: three rows at line height 12 with gaps 8, 2 and 8 give
   * 12 + 20 + 14 + 20 = 66. An empty table has height 0.
   */
  private static float getWrappedTableHeight(Vector<float[]> dim, float vgap, float vgapWrap, PDFont font, int fontsize) {
    if (dim.size()==0) return 0;
    float lineHeight = font.getFontDescriptor().getFontBoundingBox().getHeight()/1000*fontsize;
    float totalHeight = lineHeight;
    for (float[] fl : dim) {
      totalHeight += lineHeight + (fl[2]==1 ? vgapWrap : vgap);
    }
    return totalHeight;
  }

  /*
  Bild laden und Auflösung (dpi) ermitteln
   */
  private static BufferedImage getImage(File imageFile, int[] density) {
    // Returns the decoded picture, or null when no stream, reader or decoding is possible, and
    // writes horizontal and vertical dots per inch into density[0] and density[1]. The resolution
    // comes from the standard metadata tree, or from the file header when no metadata can be read.
    // A missing axis copies the other one, and 150 is used when both are missing. Once the stream
    // is opened, it is closed on every return.
    ImageInputStream iis = null;
    ImageReader reader = null;
    try {
      iis = ImageIO.createImageInputStream(imageFile);
    } catch (Exception iioe1) {
      System.out.println("Unable to create an input stream! (" + imageFile.getName() + ")");
      return null;
    }
    try {
      Iterator iter = ImageIO.getImageReaders(iis);
      // Takes the reader of the class named below when offered, otherwise the last one the
      // iterator yields.
      while (iter.hasNext()) {
        reader = (ImageReader)iter.next();
        //nativen CLib-JPEG-Reader bevorzugen, sonst den letzten gefundenen nehmen
        if (reader.getClass().getName().equals("com.sun.media.imageioimpl.plugins.jpeg.CLibJPEGImageReader")) break;
        }
    } catch (Exception iioe1) {
      System.out.println("Unable to get reader (" + imageFile.getName() + ")");
      try {iis.close();} catch (Exception allex) {}
      return null;
    }
    if (reader == null) { try {iis.close();} catch (Exception allex) {} return null; }
    PlanarImage img;
    try {
      reader.setInput(iis);
      density[0] = 0; density[1] = 0;
      IIOMetadata meta = null;
      try {
        meta = reader.getImageMetadata(0);
      } catch (Exception ex) {
        // With no readable metadata, the first 32 bytes of the file are inspected; only a header
        // that matches the four marker bytes is used. Its length comes from bytes 4 and 5, and
        // byte 13 selects inches or centimetres. Centimetre values are multiplied by 2.54 and
        // truncated, e.g. 59 becomes 149.
        try {
          //nur JFIF-Header (APP0) werden erkannt
          FileInputStream fis = new FileInputStream(imageFile);
          byte[] bytes = new byte[32];
          fis.read(bytes);
          fis.close();
          if (bytes[0] == (byte)0xFF && bytes[1] == (byte)0xD8 &&
              bytes[2] == (byte)0xFF && bytes[3] == (byte)0xE0) {
            int len = ((bytes[5] & 0xff | bytes[4] << 8)) & 0xFFFF;
            if (len>13) {
              if (bytes[13]==1) {   //inches
                density[0] = ((bytes[15] & 0xff | bytes[14] << 8)) & 0xFFFF;
                density[1] = ((bytes[17] & 0xff | bytes[16] << 8)) & 0xFFFF;
              } else if (bytes[13]==2) {   //cm
                density[0] = (int)(2.54f*((bytes[15] & 0xff | bytes[14] << 8) & 0xFFFF));
                density[1] = (int)(2.54f*((bytes[17] & 0xff | bytes[16] << 8) & 0xFFFF));
              }
            }
          }
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (meta != null) {
        // The standard metadata format gives pixel sizes in millimetres, so 25.4 divided by the
        // size yields dots per inch, e.g. 0.1693 becomes 150; a value that cannot be parsed leaves
        // 0.
        IIOMetadataNode root = (IIOMetadataNode)meta.getAsTree("javax_imageio_1.0");
        if (root != null) {
            NodeList dim = root.getElementsByTagName( "Dimension" );
            if (dim != null && dim.getLength() > 0) {
                NodeList hps = ((IIOMetadataNode)dim.item(0)).getElementsByTagName( "HorizontalPixelSize" );
                if( hps != null && hps.getLength()>0 ){
                Object o = ((IIOMetadataNode)hps.item(0)).getAttribute( "value" );
                try { density[0] = Math.round(25.4f / Float.parseFloat(o.toString())); } catch (Exception ex) {}
                }
                NodeList vps = ((IIOMetadataNode)dim.item(0)).getElementsByTagName( "VerticalPixelSize" );
                if( vps != null && vps.getLength()>0 ){
                Object o = ((IIOMetadataNode)vps.item(0)).getAttribute( "value" );
                try { density[1] = Math.round(25.4f / Float.parseFloat(o.toString())); }catch (Exception ex) {}
                }
            }
        }
      }

      if (density[0] == 0 && density[1] == 0) {
        density[0] = density[1] = 150;                      //Standard
      } else if (density[0] == 0) density[0] = density[1];
      else if (density[1] == 0) density[1] = density[0];

      img = PlanarImage.wrapRenderedImage(reader.read(0));
    } catch (Exception noImg) {
      System.out.println("Cannot decode (" + imageFile.getName() +")");
      noImg.printStackTrace();
      img = null;
      reader.dispose(); try {iis.close();} catch (Exception allex) {} return null;
    }
    reader.dispose(); try {iis.close();} catch (Exception allex) {}
    return img.getAsBufferedImage();
  }
}
