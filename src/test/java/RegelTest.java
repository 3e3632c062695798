/*
 * Checks three rules: a circle that would break the band is refused and drags that would break it
 * are undone, undoList keeps no more states than its capacity, and snapping rounds the centre and
 * radius to grid multiples.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.util.Vector;
import org.junit.Test;

/** The rules the drawing jobs rest on. */
public class RegelTest extends Bedienung {

  @Test
  public void einKreisDerDasBandBrichtBleibtAus() throws Exception {
    kreis(130, 230, 60);
    kreis(300, 230, 100);
    // A diameter-20 circle centred at 305 lies inside the radius-50 circle at 300 and is not
    // added.
    kreis(305, 230, 20);
    assertEquals(2, w.allCircles[0].size());
    // Moving the left centre to x 290, inside the right circle, is refused, so it stays at 130.
    ziehen(130, 230, 290, 230, 0);
    assertEquals(130, k(0, 0).zentrum[0], 0);
    // Grabbing the rim at 161 and dragging to 380 would grow the radius over the other circle, so
    // it stays 30.
    ziehen(161, 230, 380, 230, 0);
    assertEquals(30, k(0, 0).radius, 0);
  }

  @Test
  public void dieUndoListeBehaeltHoechstensFuenfStaende() {
    undoList liste = new undoList(5);
    Vector[] staende = new Vector[6];
    for (int i = 0; i < 6; i++) {
      staende[i] = new Vector();
      staende[i].addElement(new Integer(i));
      // Six states go into a list of capacity 5, so the oldest must be dropped.
      liste.set(staende[i]);
    }
    Vector<Object> zurueck = new Vector<Object>();
    for (int i = 0; i < 6; i++) zurueck.addElement(liste.undo());
    // Undo returns the newest state first; staende[1] still comes back, but staende[0] never does.
    assertTrue(zurueck.contains(staende[1]));
    assertFalse(zurueck.contains(staende[0]));
    assertEquals(staende[5], zurueck.firstElement());
  }

  @Test
  public void einrastenRundetZumNaechstenGittervielfachen() throws Exception {
    menue(w.snapGrid);
    // ALT with the right button draws from the centre: the start (47,151) snaps to (40,160), and
    // the distance to (77,151) snaps to radius 40.
    ziehen(47, 151, 77, 151, Event.META_MASK | Event.ALT_MASK);
    assertEquals(40, k(0, 0).zentrum[0], 0);
    assertEquals(160, k(0, 0).zentrum[1], 0);
    assertEquals(40, k(0, 0).radius, 0);
  }
}
