/*
 * Checks saving and loading .tdd drawings through the file dialogs, which antworten answers with
 * names in a JUnit temporary folder. vierFormen spreads circles over shapes 0 to 3, and inhalt
 * flattens every shape's count, centres, radii and turns into one string. A round trip through
 * Save As, New and Open must give that string back. A Save As into a missing folder leaves the
 * drawing marked as edited, and after a named Save As, Save writes without a FileDialog, checked
 * by reading the file with fileHandler.open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Save As..., Save, New and Open... of a .tdd drawing. */
public class DateiTest extends Bedienung {

  @Rule
  public TemporaryFolder ordner = new TemporaryFolder();

  void speichernUnter(String name) throws Exception {
    menueSpaeter(w.saveAs);
    antworten(ordner.getRoot(), name);
  }

  /** Circles in shapes 0 to 3, the last one turned. */
  void vierFormen() throws Exception {
    kreis(100, 100, 40);
    kreis(200, 100, 40);
    // A click on the empty corner (700,550) between circles makes the next circle start a new
    // shape.
    klick(700, 550, 0);
    kreis(350, 100, 40);
    klick(700, 550, 0);
    kreis(500, 100, 40);
    klick(700, 550, 0);
    kreis(100, 400, 40);
    kreis(250, 400, 60);
    // The ALT click turns the second circle of shape 3.
    klick(250, 400, java.awt.Event.ALT_MASK);
  }

  String inhalt() {
    StringBuffer s = new StringBuffer();
    for (Vector form : w.allCircles) {
      // Per shape, the count and ':' are followed by one "x,y,r,turn " entry per circle, so the
      // order within each shape counts too.
      s.append(form.size()).append(':');
      for (Object o : form) {
        circle c = (circle) o;
        s.append(c.zentrum[0]).append(',').append(c.zentrum[1]).append(',')
            .append(c.radius).append(',').append(c.drehung).append(' ');
      }
    }
    return s.toString();
  }

  @Test
  public void speichernUnterNeuUndOeffnenGebenJedeFormZurueck() throws Exception {
    vierFormen();
    String vorher = inhalt();
    assertEquals(2, w.allCircles[3].size());
    speichernUnter("t1.tdd");
    // New must empty every shape, so the Open that follows cannot pass by finding the old circles
    // still there.
    menue(w.newDoc);
    for (Vector form : w.allCircles) assertEquals(0, form.size());
    menueSpaeter(w.open);
    antworten(ordner.getRoot(), "t1.tdd");
    assertEquals(vorher, inhalt());
  }

  @Test
  public void speichernSchreibtDieBenannteDateiOhneDialog() throws Exception {
    vierFormen();
    menueSpaeter(w.saveAs);
    // Saving into a folder that does not exist must fail and leave editedSinceLastSave set.
    antworten(new File(ordner.getRoot(), "fehlt"), "t2.tdd");
    assertTrue(w.editedSinceLastSave);
    speichernUnter("t2.tdd");
    // A left drag from the centre of the circle at (500,100) moves it to (520,130), a change that
    // only the later Save can put in the file.
    ziehen(500, 100, 520, 130, 0);
    menueSpaeter(w.save);
    // The empty task drains the event queue, so any dialog Save opened is showing before the
    // check.
    auf(() -> { });
    for (Window f : Window.getWindows()) assertFalse(f instanceof FileDialog && f.isShowing());
    Vector gelesen = new fileHandler().open(new File(ordner.getRoot(), "t2.tdd").getPath());
    // In the vector fileHandler.open returns, the moved circle is expected at index MAX_NO_SHAPES
    // + 3.
    circle c = (circle) gelesen.elementAt(mainWindow.MAX_NO_SHAPES + 3);
    assertEquals(520, c.zentrum[0], 0);
    assertEquals(130, c.zentrum[1], 0);
  }
}
