/*
 * Draws a 14-pixel square tree-node icon as a filled ellipse in the given color, upright when
 * expanded and lying flat when collapsed, with a red two-pixel outline when marked.
 */
package pia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

class TreeIcon implements Icon {

    private static final int SIZE = 14;
    private boolean expanded;
    private boolean mark;
    private Color color;

    public TreeIcon(boolean expanded, Color color, boolean mark) {
        this.expanded = expanded;
        this.color = color;
        this.mark = mark;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setPaint(color);
        if (expanded) {
            // 7 wide at x + 3, so the ellipse sits centered in the 14-pixel width.
            g2d.fillOval(x + 3, y, 7, SIZE);
            g2d.setPaint(Color.RED);
            if (mark) {
                g2d.setStroke(new BasicStroke(2f));
                g2d.drawOval(x + 3, y, 7, SIZE);
            }
        } else {
            // 7 high at y + 3, so the ellipse sits centered in the 14-pixel height.
            g2d.fillOval(x, y + 3, SIZE, 7);
            g2d.setPaint(Color.RED);
            if (mark) {
                g2d.setStroke(new BasicStroke(2f));
                g2d.drawOval(x, y + 3, SIZE, 7);
            }
        }
    }

    @Override
    public int getIconWidth() {
        return SIZE;
    }

    @Override
    public int getIconHeight() {
        return SIZE;
    }
}
