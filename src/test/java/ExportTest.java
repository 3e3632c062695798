/*
 * Draws a three-circle shape and a second shape of three circles, exports them to t.eps and
 * renders the file with Ghostscript to PNG, requiring exit code 0 and a non-empty image. The first
 * moveto line must match the first circle's stoppt point with y flipped against the 600-pixel
 * height. A second export answered with no file name must leave only t.eps and t.png in the
 * folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Export... writes the outlines as EPS that Ghostscript renders. */
public class ExportTest extends Bedienung {

  @Rule
  public TemporaryFolder ordner = new TemporaryFolder();

  @Test
  public void exportSchreibtGueltigesPostScript() throws Exception {
    zweiKreise();
    kreis(215, 380, 80);
    klick(700, 550, 0);
    kreis(100, 500, 40);
    kreis(200, 500, 40);
    kreis(300, 500, 40);
    menueSpaeter(w.export);
    antworten(ordner.getRoot(), "t.eps");
    File eps = new File(ordner.getRoot(), "t.eps");
    File png = new File(ordner.getRoot(), "t.png");
    // Needs a gs executable on the PATH; -dBATCH and -dNOPAUSE make it exit after rendering, and
    // png16m writes 24-bit colour.
    Process gs = new ProcessBuilder("gs", "-q", "-dBATCH", "-dNOPAUSE", "-sDEVICE=png16m",
        "-sOutputFile=" + png, eps.getPath()).inheritIO().start();
    assertEquals(0, gs.waitFor());
    assertTrue(png.length() > 0);
    circle erster = k(0, 0);
    String m = null;
    for (String zeile : Files.readAllLines(eps.toPath())) {
      // Only the first line ending in the " m" operator is kept, the start point of the first
      // path.
      if (m == null && zeile.endsWith(" m")) m = zeile;
    }
    String[] teile = m.split(" ");
    assertEquals(erster.stoppt[0], Double.parseDouble(teile[0]), 0.00001);
    // EPS y grows upward, so the screen y is taken from the height 600: a point at y 230 would
    // appear at 370.
    assertEquals(600 - erster.stoppt[1], Double.parseDouble(teile[1]), 0.00001);
    menueSpaeter(w.export);
    antworten(ordner.getRoot(), null);
    // Only the two files remain, so the export with a null name wrote nothing.
    assertEquals(2, ordner.getRoot().list().length);
  }
}
