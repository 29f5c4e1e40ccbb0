/*
 * Shows one picture in a scroll pane and lets the user zoom with the mouse wheel and pan by
 * dragging. setImage loads the file and sets myCurrentScale so the picture fits the viewport. The
 * inner panel paints the picture at that scale, and the wheel handler changes both the scale and
 * the panel's size so the scroll bars follow. mousePressed records the pointer position and the
 * visible rectangle that mouseDragged then shifts.
 */
package pia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class PreviewImageScrollPanel extends JScrollPane implements MouseWheelListener, MouseMotionListener, MouseListener {
  private File display;
  private BufferedImage image=null;
  private double myCurrentScale = 1;
  private int startX=0, startY=0;
  private Rectangle startRect=null;

  // Der View, der das skalierte Bild zeichnet
  private JPanel pane = new JPanel() {
    @Override
    protected void paintComponent(Graphics g) {
           super.paintComponent(g);
           if (image==null) g.drawImage(null,0,0,null);
           else {
             // Draws the whole source picture into a rectangle at the panel's top-left corner,
             // sized to the picture times myCurrentScale and rounded down.
             g.drawImage(image,0,0,(int)Math.round(Math.floor(image.getWidth()*myCurrentScale)),(int)Math.round(Math.floor(image.getHeight()*myCurrentScale)),0,0,image.getWidth(),image.getHeight(),null);
             g.setColor(Color.green);
             g.setFont(new Font("Arial", Font.PLAIN, 10));
           }
    }
  };

  public PreviewImageScrollPanel() {
    getViewport().add(pane);
    setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    addMouseWheelListener(this);
    addMouseMotionListener(this);
    addMouseListener(this);
    setBorder(new LineBorder(Color.GREEN, 3));
  }


  public void setImage(String filename) {
    if (filename == null) image = null;
    else {
      InputStream iis;
      try { iis = new FileInputStream((display=new File(filename)));}
                                  catch (IOException ex) {ex.printStackTrace(); image = null; repaint(); return;}
      try {
      image = ImageIO.read(iis);
      if (image != null) {
        // Resets the preferred size to the scroll pane's own size, dropping any size left from an
        // earlier zoom.
        pane.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
        // Fits the image into the visible area without enlarging it: the smaller of both ratios, at
        // most 1. The pane may still have the size of an earlier zoom, so the viewport is measured.
        double scaleX = Math.min(1.0, ((double)getViewport().getWidth())/image.getWidth());
        double scaleY = Math.min(1.0, ((double)getViewport().getHeight())/image.getHeight());
        myCurrentScale = (scaleY < scaleX) ? scaleY : scaleX;
      }
      repaint();
      } catch (IOException ex) {ex.printStackTrace(); image = null; repaint();
      } finally {
        try { iis.close(); } catch (Exception ex) {ex.printStackTrace();}
        iis = null;
        System.gc();
      }
    }
  }


  @Override
  public Dimension getPreferredSize() {
    return new Dimension(160, 120);
  }

    public void mouseWheelMoved(MouseWheelEvent e) {
      if (image==null || e.getWheelRotation()==0) return;
      // Each notch changes the scale by 5 percent: a rotation of 1 zooms out to 0.95 times, -1
      // zooms in to 1.05 times, and two notches in one event give 0.9.
      myCurrentScale *= 1-(e.getWheelRotation()*0.05d);
      double w = image.getWidth()*myCurrentScale;
      double h = image.getHeight()*myCurrentScale;
      // When the scaled picture is narrower or lower than the scroll pane, the panel takes the
      // scroll pane's size less 18 pixels on that side instead.
      if (w<this.getWidth()) w=this.getWidth()-18;
      if (h<this.getHeight()) h=this.getHeight()-18;
      pane.setPreferredSize(new Dimension((int)Math.round(w+0.5), (int)Math.round(h+0.5)));
      // setSize applies the new size at once, so the viewport sees it without waiting for a layout
      // pass.
      pane.setSize(pane.getPreferredSize());
      repaint();
    }

    int dragStartX = 0, dragStartY = 0;

    public void mouseDragged(MouseEvent e) {
      // The visible rectangle moves against the pointer: dragging 10 pixels to the right shifts it
      // 10 pixels left, so the picture follows the mouse. Offsets are measured from the press
      // position, not from the previous drag event.
      int x = this.startRect.x + dragStartX - e.getX();
      int y = this.startRect.y + dragStartY - e.getY();
      pane.scrollRectToVisible(new Rectangle(x, y, startRect.width, startRect.height));
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
      dragStartX = e.getX(); dragStartY = e.getY();
      // The rectangle visible at the press is the base that every following drag event shifts.
      this.startRect = pane.getVisibleRect();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

}
