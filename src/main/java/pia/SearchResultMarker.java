/*
 * Chooses the folder icons for directory tree nodes from a search Result. Folders keyed with an
 * empty file list lie on the path to a match and get a ring icon. Folders keyed with matched file
 * names get a filled dot, and all others keep the plain icons. The four marked icons are drawn
 * once for each instance from the tree's standard folder icons, and the background colour returned
 * is always the default one.
 */
package pia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;

import pia.search.Result;

class SearchResultMarker
{

    private Color myDefaultBackgroundColor;
    private Color myMatchFolderBgColor = Color.RED;
    private Color myMatchPathBgColor = Color.RED.darker();
    private Result myMatchItems;

    public SearchResultMarker(Result matchItems, Color defaultBackgroundColor)
    {
	myMatchItems = matchItems;
	myDefaultBackgroundColor = defaultBackgroundColor;
    }

    public SearchResultMarker(Result matchItems, Color defaultBackgroundColor,
	    Color matchFolderBgColor,
	    Color matchPathBgColor)
    {
	myMatchItems = matchItems;
	myDefaultBackgroundColor = defaultBackgroundColor;
	myMatchFolderBgColor = matchFolderBgColor;
	myMatchPathBgColor = matchPathBgColor;
    }

    public Color getDefaultBackgroundColor()
    {
	return myDefaultBackgroundColor;
    }

    /**
     * Field initializers run when the object is constructed, before the constructor body.
     */
    ImageIcon pathFolderIcon = markImageIconWithRing(DiskDirTree.ICON_FOLDER);
    ImageIcon pathExpandedFolderIcon = markImageIconWithRing(DiskDirTree.ICON_EXPANDEDFOLDER);
    ImageIcon matchedFolderIcon = markImageIconWithDot(DiskDirTree.ICON_FOLDER);
    ImageIcon matchedExpandedFolderIcon = markImageIconWithDot(DiskDirTree.ICON_EXPANDEDFOLDER);

    /**
     * Sets the folder icons of the node: a ring for folders on the path to a
     * match, a filled dot for folders containing matches.
     */
    public Color getBackgroundColor(DiskDirTree.IconData idata)
    {
	// The icons are reset to the plain ones first, so a node marked by an earlier result goes back
	// to plain when it is not in this result or the result is null.
	Object obj = idata.getObject();
	idata.m_icon = DiskDirTree.ICON_FOLDER;
	idata.m_expandedIcon = DiskDirTree.ICON_EXPANDEDFOLDER;
	if ((null != myMatchItems) && obj instanceof DiskDirTree.FileNode)
	{
	    DiskDirTree.FileNode fileNode = (DiskDirTree.FileNode) obj;
	    if (fileNode.isDir())
	    {
		String key = fileNode.getFile().getAbsolutePath();
		if (myMatchItems.containsKey(key))
		{
		    Vector<String> fileNames = myMatchItems.get(key);
		    // An empty list means the folder only leads to matches; such entries are added by the
		    // search's walk up the parent folders.
		    if (0 == fileNames.size())
		    {
			idata.m_icon = pathFolderIcon;
			idata.m_expandedIcon = pathExpandedFolderIcon;
		    }
		    else
		    {
			idata.m_icon = matchedFolderIcon;
			idata.m_expandedIcon = matchedExpandedFolderIcon;
		    }
		}
	    }
	}
	return myDefaultBackgroundColor;
    }

    /**
     * Draws onto an opaque RGB copy of the icon, painting transparent pixels white, then strokes a
     * red ring 2 pixels wide, inset by a sixth of the size. A 16x16 icon gets a 10x10 oval at
     * (2,2).
     */
    private ImageIcon markImageIconWithRing(ImageIcon icon)
    {
	Image image = icon.getImage();
	int width = image.getWidth(null);
	int height = image.getHeight(null);
	BufferedImage bufferedImage =
		new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

	Graphics2D g = bufferedImage.createGraphics();
	g.drawImage(image, 0, 0, Color.WHITE, null);
	g.setColor(Color.RED);
	g.setStroke(new BasicStroke(2.0f));
	g.drawOval(width / 6, height / 6, width * 2 / 3, height * 2 / 3);
	g.dispose();
	return new ImageIcon(bufferedImage);
    }

    /**
     * Same as markImageIconWithRing, but draws a filled dot instead of a ring.
     */
    private ImageIcon markImageIconWithDot(ImageIcon icon)
    {
	Image image = icon.getImage();
	int width = image.getWidth(null);
	int height = image.getHeight(null);
	BufferedImage bufferedImage =
		new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

	Graphics2D g = bufferedImage.createGraphics();
	g.drawImage(image, 0, 0, Color.WHITE, null);
	g.setColor(Color.RED);
	// Same geometry as the ring, but filled.
	g.fillOval(width / 6, height / 6, width * 2 / 3, height * 2 / 3);
	g.dispose();
	return new ImageIcon(bufferedImage);
    }
}
