/*
 * Exercises the Edit and Object ordering items on circles drawn through the Bedienung helpers,
 * asserting on w.allCircles, the clipboard fields and w.zorder. Undo and redo are checked by
 * circle counts and centres, copy, cut, paste and delete on single circles and on a whole band,
 * and pasteInto on size and turn. Select All and Deselect All are compared against a snapshot of
 * the rendered image.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.Test;

/** Undo and Redo, the clipboard and the order of the shapes. */
public class BearbeitenTest extends Bedienung {

  @Test
  public void undoNimmtDenLetztenKreisZurueckRedoStelltIhnWieder() throws Exception {
    zweiKreise();
    menue(w.undo);
    // Undo removes the most recent circle: one of the two remains.
    assertEquals(1, w.allCircles[0].size());
    menue(w.redo);
    assertEquals(2, w.allCircles[0].size());
    // Redo brings the circle back at its old centre, x 300.
    assertEquals(300, k(0, 1).zentrum[0], 0);
    kreis(215, 380, 60);
    menue(w.undo);
    // The 'z' key undoes like the menu item, taking the count from 2 to 1.
    taste('z');
    assertEquals(1, w.allCircles[0].size());
    menue(w.redo);
    assertEquals(2, w.allCircles[0].size());
    // After adding a circle at (215,80) and undoing, the two original circles remain in order, the
    // second still at x 300.
    kreis(215, 80, 60);
    menue(w.undo);
    assertEquals(2, w.allCircles[0].size());
    assertEquals(300, k(0, 1).zentrum[0], 0);
  }

  @Test
  public void kopierenEinfuegenUndAusschneidenEinesKreises() throws Exception {
    kreis(130, 230, 40);
    kreis(300, 230, 60);
    klick(130, 230, 0);
    menue(w.copy);
    // The copy of the radius-20 circle goes in as the second circle at x 215, halfway between 130
    // and 300.
    menue(w.paste);
    assertEquals(3, w.allCircles[0].size());
    assertEquals(215, k(0, 1).zentrum[0], 0);
    assertEquals(20, k(0, 1).radius, 0);
    // Cut takes the pasted circle out again, leaving 130 and 300.
    menue(w.cut);
    assertEquals(2, w.allCircles[0].size());
    assertEquals(300, k(0, 1).zentrum[0], 0);
    // This time the pasted circle becomes the third, still at x 215.
    menue(w.paste);
    assertEquals(3, w.allCircles[0].size());
    assertEquals(215, k(0, 2).zentrum[0], 0);
    menue(w.delete);
    // Copying after a delete leaves the radius-20 circle in clipboardCircle.
    menue(w.copy);
    assertEquals(20, w.clipboardCircle.radius, 0);
  }

  @Test
  public void kopierenEinfuegenEinerFormFuelltDieNaechste() throws Exception {
    zweiKreise();
    menue(w.selectAll);
    menue(w.copy);
    // With the whole shape selected, copy puts both circles of the band into clipboardBand.
    assertEquals(2, w.clipboardBand.size());
    klick(215, 230, 0);
    menue(w.copy);
    // Paste fills the next shape, allCircles[1], shifted by (+30,+20): (130,230) becomes (160,250)
    // and x 300 becomes 330, while shape 0 stays where it was.
    menue(w.paste);
    assertEquals(2, w.allCircles[1].size());
    assertEquals(160, ((circle) w.allCircles[1].elementAt(0)).zentrum[0], 0);
    assertEquals(250, ((circle) w.allCircles[1].elementAt(0)).zentrum[1], 0);
    assertEquals(330, ((circle) w.allCircles[1].elementAt(1)).zentrum[0], 0);
    assertEquals(130, k(0, 0).zentrum[0], 0);
  }

  @Test
  public void einfuegenUndVerwerfenGibtGroesseUndDrehung() throws Exception {
    zweiKreise();
    kreis(215, 380, 40);
    // The ALT click turns the third circle before it is copied.
    klick(215, 380, Event.ALT_MASK);
    klick(215, 380, 0);
    menue(w.copy);
    klick(300, 230, 0);
    // pasteInto gives the highlighted circle at (300,230) the clipboard circle's radius 20 and its
    // LINKS turn but keeps its own centre.
    menue(w.pasteInto);
    assertEquals(20, k(0, 1).radius, 0);
    assertEquals(circle.LINKS, k(0, 1).drehung);
    assertEquals(300, k(0, 1).zentrum[0], 0);
  }

  @Test
  public void clearLoeschtDenHervorgehobenenKreis() throws Exception {
    zweiKreise();
    kreis(215, 380, 40);
    klick(300, 230, 0);
    // Delete must sit in the same menu as paste.
    assertSame(w.paste.getParent(), w.delete.getParent());
    menue(w.delete);
    assertEquals(2, w.allCircles[0].size());
    // Only the highlighted circle at 300 goes; the one at 215 moves up to index 1.
    assertEquals(215, k(0, 1).zentrum[0], 0);
  }

  @Test
  public void allesWaehlenUndAllesAbwaehlen() throws Exception {
    zweiKreise();
    klick(700, 550, 0);
    kreis(500, 400, 60);
    kreis(650, 400, 60);
    klick(700, 550, 0);
    // Snapshot of the rendering with nothing selected; Deselect All must restore it pixel for
    // pixel.
    int[] vorher = bild();
    assertSame(w.selectAll.getParent(), w.deselectAll.getParent());
    menue(w.selectAll);
    assertTrue(w.allSelected[0] && w.allSelected[1]);
    assertFalse(Arrays.equals(vorher, bild()));
    menue(w.deselectAll);
    // Seven selection flags are checked, the same count as the entries of w.zorder below.
    for (int i = 0; i < 7; i++) assertFalse(w.allSelected[i]);
    for (int i = 0; i < 2; i++) assertFalse(k(0, i).isHighlighted() || k(1, i).isHighlighted());
    assertArrayEquals(vorher, bild());
  }

  @Test
  public void nachVorneUndNachHintenOrdnenZorder() throws Exception {
    zweiKreise();
    // To Front moves shape 0 to the end of w.zorder, and To Back moves it back to the start.
    menue(w.toFront);
    assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 0}, w.zorder);
    menue(w.toBack);
    assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6}, w.zorder);
  }

  /**
   * The whole 800 by 600 offscreen image as ARGB ints with row stride 800, for whole-picture
   * comparison.
   */
  private int[] bild() {
    return ((BufferedImage) w.offImage).getRGB(0, 0, 800, 600, null, 0, 800);
  }
}
