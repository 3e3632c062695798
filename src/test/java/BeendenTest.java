/*
 * Tests closing the window and File > Quit when the drawing may have unsaved changes. A
 * SecurityManager installed for the class turns System.exit into a SecurityException and first
 * sets the volatile beendet flag, which the tests poll. Close requests and the quit item are
 * posted with invokeLater, so the modal warnDialog can be found and answered from the test thread.
 * Cancel keeps the window and its circles, Don't Save exits, Save with no file chosen does not
 * exit, and an unchanged drawing quits without a prompt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.EventQueue;
import java.io.File;
import java.security.Permission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Closing the window and File > Quit, with the save prompt; System.exit is trapped. */
public class BeendenTest extends Bedienung {

  static volatile boolean beendet;

  @BeforeClass
  public static void exitFangen() {
    System.setSecurityManager(new SecurityManager() {
      // The empty checkPermission lets every other permission through, so only checkExit changes
      // behaviour.
      public void checkPermission(Permission p) { }

      public void checkExit(int status) {
        beendet = true;
        // Throwing stops the exit; the flag set before it records that an exit was requested.
        throw new SecurityException("exit trapped");
      }
    });
  }

  @AfterClass
  public static void exitLassen() {
    // Removing the manager after the class lets later test classes exit normally.
    System.setSecurityManager(null);
  }

  void warteAufExit() throws Exception {
    // Polls up to 100 times at 50 ms, about 5 s, before asserting.
    for (int i = 0; i < 100 && !beendet; i++) Thread.sleep(50);
    assertTrue(beendet);
  }

  void schliessenAnfragen() {
    // Posted rather than run with invokeAndWait, because handling it opens a modal dialog that
    // would block the wait.
    EventQueue.invokeLater(() -> w.handleEvent(new Event(w, Event.WINDOW_DESTROY, null)));
  }

  @Test
  public void jedeSchliessanfrageFragtUndCancelBehaeltAlles() throws Exception {
    // Reset in each test because the flag is static.
    beendet = false;
    kreis(130, 230, 60);
    schliessenAnfragen();
    warnDialog d = dialog(warnDialog.class);
    druecken(d.cancel);
    zu(d);
    // A second close request must prompt again instead of reusing the first answer.
    schliessenAnfragen();
    d = dialog(warnDialog.class);
    druecken(d.cancel);
    zu(d);
    assertTrue(w.isShowing());
    assertEquals(1, w.allCircles[0].size());
    assertFalse(beendet);
  }

  @Test
  public void dontSaveBeimBeendenBeendetDasProgramm() throws Exception {
    beendet = false;
    kreis(130, 230, 60);
    menueSpaeter(w.quit);
    druecken(dialog(warnDialog.class).dontSave);
    warteAufExit();
  }

  @Test
  public void saveOhneDateiBeendetNicht() throws Exception {
    beendet = false;
    kreis(130, 230, 60);
    menueSpaeter(w.quit);
    warnDialog d = dialog(warnDialog.class);
    druecken(d.save);
    // Answers the save FileDialog with no file name, so nothing is written and quitting stops.
    antworten(new File(System.getProperty("java.io.tmpdir")), null);
    zu(d);
    assertFalse(beendet);
    assertTrue(w.isShowing());
  }

  @Test
  public void ohneAenderungBeendetQuitSofort() throws Exception {
    beendet = false;
    menueSpaeter(w.quit);
    warteAufExit();
  }
}
