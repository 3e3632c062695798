/*
 * Tests the View menu by drawing circles through the Bedienung helpers and reading pixels of the
 * offscreen image. Toggling w.hide or w.fillBands switches the band between filled and outlined,
 * and the 'y' key does the same. Clicking circles draws extra marks in areas that were uniform.
 * The grid item paints the grid colour and makes drawn centres snap to multiples of 20.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.awt.Event;
import org.junit.Test;

/** The View menu: Artwork and Preview, Stroke and Fill, the grid and snapping. */
public class AnsichtTest extends Bedienung {

  /**
   * pixel() masks off alpha, so the band's fill at the midpoint (215,230) compares as 0.
   */
  static final int SCHWARZ = 0;
  /**
   * RGB expected at (100,100) once the grid shows; 100 is a multiple of the 20 that the snap check
   * below uses.
   */
  static final int GITTER = 0x4a84ff;

  @Test
  public void artworkZeichnetNurDenUmrissPreviewFuelltWieder() throws Exception {
    zweiKreise();
    menue(w.hide);
    // (215,230) is the middle of the band between centres 130 and 300; (215,200) and (215,260) lie
    // 30 above and below, on its edges, and stay dark when only the outline is drawn.
    assertNotEquals(SCHWARZ, pixel(215, 230));
    assertEquals(SCHWARZ, pixel(215, 200));
    assertEquals(SCHWARZ, pixel(215, 260));
    // A second click on the same item brings the filled band back.
    menue(w.hide);
    assertEquals(SCHWARZ, pixel(215, 230));
  }

  @Test
  public void strokeZeichnetDenUmrissFillFuelltWieder() throws Exception {
    zweiKreise();
    // The toggle must hang directly under the menu held in w.view.
    assertSame(w.view, w.fillBands.getParent());
    menue(w.fillBands);
    assertNotEquals(SCHWARZ, pixel(215, 230));
    assertEquals(SCHWARZ, pixel(215, 200));
    // The label names the mode a click would switch to: S_FILL while outlines show, S_STROKE while
    // the band is filled.
    assertEquals(w.S_FILL, w.fillBands.getLabel());
    menue(w.fillBands);
    assertEquals(SCHWARZ, pixel(215, 230));
    assertEquals(w.S_STROKE, w.fillBands.getLabel());
    // The key goes through handleEvent and flips both the drawing and the item's label.
    taste('y');
    assertNotEquals(SCHWARZ, pixel(215, 230));
    assertEquals(w.S_FILL, w.fillBands.getLabel());
    taste('y');
    assertEquals(SCHWARZ, pixel(215, 230));
  }

  /**
   * Counts pixels in the half-open rectangle [x1,x2) by [y1,y2) whose colour differs from farbe; 0
   * means the area is uniform, e.g. (166,202)-(200,258) is 34 by 56 pixels inside the band.
   */
  int andere(int x1, int y1, int x2, int y2, int farbe) {
    int n = 0;
    for (int x = x1; x < x2; x++) {
      for (int y = y1; y < y2; y++) if (pixel(x, y) != farbe) n++;
    }
    return n;
  }

  @Test
  public void dieBeschriftungIstInPreviewZuSehen() throws Exception {
    zweiKreise();
    klick(700, 550, 0);
    // (400,230) lies right of the second circle's rim at 330, outside the band, so it gives the
    // background.
    int grund = pixel(400, 230);
    assertEquals(0, andere(166, 202, 200, 258, SCHWARZ));
    assertEquals(0, andere(366, 202, 420, 262, grund));
    // Highlighting the left circle must put non-fill pixels into the band just right of it.
    klick(130, 230, 0);
    assertNotEquals(0, andere(166, 202, 200, 258, SCHWARZ));
    // SHIFT adds the right circle, which must draw into the background strip at x 366 to 420.
    klick(300, 230, Event.SHIFT_MASK);
    assertNotEquals(0, andere(366, 202, 420, 262, grund));
  }

  @Test
  public void gitterZeigenUndEinrasten() throws Exception {
    assertNotEquals(GITTER, pixel(100, 100));
    menue(w.showGrid);
    assertEquals(GITTER, pixel(100, 100));
    menue(w.snapGrid);
    // Without snapping, this right drag would centre at (133,237); with snapping, both coordinates
    // must be multiples of 20.
    ziehen(103, 207, 163, 267, Event.META_MASK);
    assertEquals(0, k(0, 0).zentrum[0] % 20, 0);
    assertEquals(0, k(0, 0).zentrum[1] % 20, 0);
  }
}
