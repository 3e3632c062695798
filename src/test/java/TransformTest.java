/*
 * Opens Object > Transform... on the middle circle of a three-circle band and edits turn, centre
 * and diameter through the dialog's fields. OK applies the values, and Next and Prev step through
 * the band's circles, wrapping at both ends and refreshing the "i/n" label and the x field. Cancel
 * restores every circle changed while stepping, and a negative diameter leaves the radius as it
 * was.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Object > Transform... on the highlighted circle of a three-circle shape. */
public class TransformTest extends Bedienung {

  transformSetting transform() throws Exception {
    // Circles at x 130, 300 and 215 in that order; the click highlights index 1, the circle the
    // dialog opens on.
    zweiKreise();
    kreis(215, 380, 60);
    klick(300, 230, 0);
    menueSpaeter(w.transform);
    return dialog(transformSetting.class);
  }

  void werte(transformSetting d, String dreh, String x, String y, String durch) throws Exception {
    auf(() -> {
      // The turn is picked by the Choice item's text; the other three fields take decimal strings.
      d.spinChoice.select(dreh);
      d.xPosField.setText(x);
      d.yPosField.setText(y);
      d.spanneField.setText(durch);
    });
  }

  /**
   * Presses a button and then drains the queue, so its effect is visible before the next assert.
   */
  void knopf(java.awt.Button b) throws Exception {
    druecken(b);
    auf(() -> { });
  }

  @Test
  public void okGibtDemKreisDrehungLageUndDurchmesser() throws Exception {
    transformSetting d = transform();
    werte(d, "CNTRCLCKWS", "310", "240", "50");
    druecken(d.submit);
    zu(d);
    assertEquals(circle.LINKS, k(0, 1).drehung);
    assertEquals(310, k(0, 1).zentrum[0], 0);
    assertEquals(240, k(0, 1).zentrum[1], 0);
    // A diameter of 50 gives radius 25.
    assertEquals(25, k(0, 1).radius, 0);
    // After the delete the band has two circles, and the dialog opens on the first: "1/2" at x
    // 130.
    menue(w.delete);
    menueSpaeter(w.transform);
    d = dialog(transformSetting.class);
    assertEquals("1/2", d.circleNoLabel.getText());
    assertEquals("130.0", d.xPosField.getText());
    druecken(d.cancel);
    zu(d);
  }

  @Test
  public void einNegativerDurchmesserBehaeltDenAlten() throws Exception {
    transformSetting d = transform();
    werte(d, "CLCKWS", "300", "230", "-10");
    druecken(d.submit);
    zu(d);
    // A diameter of -10 is not applied, so the radius stays 30.
    assertEquals(30, k(0, 1).radius, 0);
  }

  @Test
  public void nextUndPrevLaufenDurchDieFormUndSpringenAnDenEnden() throws Exception {
    transformSetting d = transform();
    assertEquals("2/3", d.circleNoLabel.getText());
    knopf(d.nextCircle);
    assertEquals("3/3", d.circleNoLabel.getText());
    assertEquals("215.0", d.xPosField.getText());
    // Next from 3/3 wraps to 1/3, the circle at x 130.
    knopf(d.nextCircle);
    assertEquals("1/3", d.circleNoLabel.getText());
    assertEquals("130.0", d.xPosField.getText());
    // Prev from 1/3 wraps back to 3/3.
    knopf(d.prevCircle);
    assertEquals("3/3", d.circleNoLabel.getText());
    druecken(d.cancel);
    zu(d);
  }

  @Test
  public void cancelGibtJedenKreisWieBeimOeffnenZurueck() throws Exception {
    transformSetting d = transform();
    werte(d, "CNTRCLCKWS", "300", "250", "60");
    // Stepping with Next applies the typed values to circle 1 at once, e.g. centre y 250.
    knopf(d.nextCircle);
    assertEquals(250, k(0, 1).zentrum[1], 0);
    werte(d, "CLCKWS", "230", "380", "40");
    knopf(d.prevCircle);
    assertEquals(230, k(0, 2).zentrum[0], 0);
    druecken(d.cancel);
    zu(d);
    // Cancel restores both circles edited in the session: y 230 and RECHTS for the first, x 215
    // and radius 30 for the second.
    assertEquals(230, k(0, 1).zentrum[1], 0);
    assertEquals(circle.RECHTS, k(0, 1).drehung);
    assertEquals(215, k(0, 2).zentrum[0], 0);
    assertEquals(30, k(0, 2).radius, 0);
  }
}
