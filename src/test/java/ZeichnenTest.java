/*
 * Drives drawing and editing with mouse and key events sent to handleEvent and asserts on centres,
 * radii, turns, highlights and shape selection. A right drag (META_MASK) draws a circle from the
 * corner, or from the centre with ALT. A left drag moves a circle from inside, resizes it from the
 * rim, selects with a marquee, or moves a whole shape when it starts in the band. An ALT click
 * turns a circle, and arrow keys move the highlighted circle only once released.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import org.junit.Test;

/** Drawing, selecting, moving, turning and nudging circles with the mouse and the keys. */
public class ZeichnenTest extends Bedienung {

  /**
   * Value pixel() reports for the band's fill.
   */
  static final int SCHWARZ = 0;

  @Test
  public void rechteMaustasteZeichnetVonEckeUndMitAltVomZentrum() throws Exception {
    // The corner drag over (100,200)-(160,260) gives centre (130,230) and radius 30.
    ziehen(100, 200, 160, 260, Event.META_MASK);
    // The centre drag from (300,230) to (330,270) gives as radius the distance sqrt(30² + 40²) =
    // 50.
    ziehen(300, 230, 330, 270, Event.META_MASK | Event.ALT_MASK);
    assertEquals(2, w.allCircles[0].size());
    assertEquals(130, k(0, 0).zentrum[0], 0);
    assertEquals(230, k(0, 0).zentrum[1], 0);
    assertEquals(30, k(0, 0).radius, 0);
    assertEquals(300, k(0, 1).zentrum[0], 0);
    assertEquals(230, k(0, 1).zentrum[1], 0);
    assertEquals(50, k(0, 1).radius, 0);
    assertEquals(SCHWARZ, pixel(215, 230));
  }

  @Test
  public void linksKlickHebtNurDenKreisHervor() throws Exception {
    zweiKreise();
    klick(130, 230, 0);
    assertTrue(k(0, 0).isHighlighted());
    assertFalse(k(0, 1).isHighlighted());
  }

  @Test
  public void ziehenInnenVerschiebtUndAmRandAendertDenRadius() throws Exception {
    zweiKreise();
    ziehen(130, 230, 150, 240, 0);
    assertEquals(150, k(0, 0).zentrum[0], 0);
    assertEquals(240, k(0, 0).zentrum[1], 0);
    // Grabbing at 331, just past the rim at 330, resizes: releasing at 340 gives radius 40 while
    // the centre stays at 300.
    ziehen(331, 230, 340, 230, 0);
    assertEquals(40, k(0, 1).radius, 0);
    assertEquals(300, k(0, 1).zentrum[0], 0);
  }

  @Test
  public void mittlereMaustasteDrehtDenKreis() throws Exception {
    zweiKreise();
    // ALT_MASK marks the middle button in old AWT events; it turns this circle to LINKS while the
    // other stays RECHTS.
    klick(130, 230, Event.ALT_MASK);
    assertEquals(circle.LINKS, k(0, 0).drehung);
    assertEquals(circle.RECHTS, k(0, 1).drehung);
  }

  @Test
  public void mehrereKreiseWaehlenUndGemeinsamZiehen() throws Exception {
    zweiKreise();
    // The marquee from (60,150) to (200,300) encloses only the left circle (100..160, 200..260);
    // the right one spans x 270..330.
    ziehen(60, 150, 200, 300, 0);
    assertTrue(k(0, 0).isHighlighted());
    assertFalse(k(0, 1).isHighlighted());
    menue(w.copy);
    // Copy takes the highlighted circle, the one at x 130.
    assertEquals(130, w.clipboardCircle.zentrum[0], 0);
    // SHIFT adds the right circle to the highlight.
    klick(300, 230, Event.SHIFT_MASK);
    assertTrue(k(0, 0).isHighlighted());
    assertTrue(k(0, 1).isHighlighted());
    // Dragging one highlighted circle by (+10,+20) moves both.
    ziehen(130, 230, 140, 250, 0);
    assertEquals(140, k(0, 0).zentrum[0], 0);
    assertEquals(250, k(0, 0).zentrum[1], 0);
    assertEquals(310, k(0, 1).zentrum[0], 0);
    assertEquals(250, k(0, 1).zentrum[1], 0);
  }

  @Test
  public void klickInsBandWaehltDieFormUndZiehenVerschiebtSie() throws Exception {
    zweiKreise();
    // A press at (215,230) in the band selects shape 0, and the drag by (+20,+10) moves both of
    // its circles.
    ziehen(215, 230, 235, 240, 0);
    assertTrue(w.allSelected[0]);
    assertEquals(150, k(0, 0).zentrum[0], 0);
    assertEquals(320, k(0, 1).zentrum[0], 0);
    assertEquals(240, k(0, 1).zentrum[1], 0);
  }

  @Test
  public void doppelklickAufEinenKreisWaehltDieForm() throws Exception {
    zweiKreise();
    ereignis(Event.MOUSE_DOWN, 130, 230, 0, 0);
    ereignis(Event.MOUSE_UP, 130, 230, 0, 0);
    // Unlike klick, there is no pause between the presses, so the second counts as a double click
    // and selects the shape.
    ereignis(Event.MOUSE_DOWN, 130, 230, 0, 0);
    assertTrue(w.allSelected[0]);
  }

  @Test
  public void pfeiltastenVerschiebenNachDemLoslassen() throws Exception {
    zweiKreise();
    klick(130, 230, 0);
    ereignis(Event.KEY_ACTION, 0, 0, Event.RIGHT, 0);
    ereignis(Event.KEY_ACTION, 0, 0, Event.RIGHT, 0);
    ereignis(Event.KEY_ACTION, 0, 0, Event.UP, 0);
    // Presses only collect the moves: after two RIGHT and one UP the centre is still at 130.
    assertEquals(130, k(0, 0).zentrum[0], 0);
    ereignis(Event.KEY_ACTION_RELEASE, 0, 0, Event.UP, 0);
    // The release applies them together: (+2,-1) takes (130,230) to (132,229), and the circle at
    // 300 does not move.
    assertEquals(132, k(0, 0).zentrum[0], 0);
    assertEquals(229, k(0, 0).zentrum[1], 0);
    assertEquals(300, k(0, 1).zentrum[0], 0);
    // Releasing a non-arrow key such as F1 moves nothing further.
    ereignis(Event.KEY_ACTION_RELEASE, 0, 0, Event.F1, 0);
    assertEquals(132, k(0, 0).zentrum[0], 0);
    assertEquals(229, k(0, 0).zentrum[1], 0);
  }
}
