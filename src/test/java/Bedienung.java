import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import org.junit.After;
import org.junit.Before;

/**
 * Drives a mainWindow as a user would: old-style events into handleEvent, menu items and dialog
 * buttons dispatched as a click would be (../shared/TESTING.md).
 */
public abstract class Bedienung {

  mainWindow w;

  @Before
  public void oeffnen() throws Exception {
    auf(() -> w = new mainWindow());
  }

  @After
  public void schliessen() throws Exception {
    auf(() -> { for (Window f : Window.getWindows()) f.dispose(); });
  }

  void auf(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  void ereignis(int id, int x, int y, int key, int mods) throws Exception {
    auf(() -> w.handleEvent(new Event(w, System.currentTimeMillis(), id, x, y, key, mods)));
  }

  void ziehen(int x1, int y1, int x2, int y2, int mods) throws Exception {
    ereignis(Event.MOUSE_DOWN, x1, y1, 0, mods);
    ereignis(Event.MOUSE_DRAG, x2, y2, 0, mods);
    ereignis(Event.MOUSE_UP, x2, y2, 0, mods);
  }

  void klick(int x, int y, int mods) throws Exception {
    ereignis(Event.MOUSE_DOWN, x, y, 0, mods);
    ereignis(Event.MOUSE_UP, x, y, 0, mods);
    Thread.sleep(800); // no double click with the next one
  }

  /** Right-button drag from the corner: a circle with this centre and diameter. */
  void kreis(int x, int y, int d) throws Exception {
    ziehen(x - d / 2, y - d / 2, x + d / 2, y + d / 2, Event.META_MASK);
  }

  /** Two circles of diameter 60 at (130,230) and (300,230): one band in shape 0. */
  void zweiKreise() throws Exception {
    kreis(130, 230, 60);
    kreis(300, 230, 60);
  }

  /** Answers the FileDialog that shows with this file. */
  void antworten(File ordner, String name) throws Exception {
    FileDialog fd = dialog(FileDialog.class);
    fd.setDirectory(ordner.getPath() + File.separator);
    fd.setFile(name);
    fd.setVisible(false);
    zu(fd);
  }

  void taste(int key) throws Exception {
    ereignis(Event.KEY_PRESS, 0, 0, key, 0);
  }

  void menue(MenuItem m) throws Exception {
    auf(() -> klicken(m));
  }

  /** For items that open a modal dialog: the click runs later, on the event thread. */
  void menueSpaeter(MenuItem m) {
    EventQueue.invokeLater(() -> klicken(m));
  }

  private static void klicken(MenuItem m) {
    m.dispatchEvent(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, m.getActionCommand()));
  }

  void druecken(Button b) {
    EventQueue.invokeLater(() -> b.dispatchEvent(
        new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
  }

  /** Waits for a showing dialog of the given class. */
  <T extends Dialog> T dialog(Class<T> art) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window f : Window.getWindows()) {
        if (art.isInstance(f) && f.isShowing()) return art.cast(f);
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + art.getSimpleName() + " showing");
  }

  /** Waits until the dialog is gone and the event thread has settled. */
  void zu(Dialog d) throws Exception {
    for (int i = 0; i < 100 && d.isShowing(); i++) Thread.sleep(50);
    auf(() -> { });
  }

  circle k(int shape, int i) {
    return (circle) w.allCircles[shape].elementAt(i);
  }

  int pixel(int x, int y) {
    return ((BufferedImage) w.offImage).getRGB(x, y) & 0xffffff;
  }
}
