/*
 * Starts the program through Abnehmen.main instead of the Bedienung helpers and checks the static
 * Abnehmen.window. The window must be showing, titled Abnehmen, and carry four menus labelled
 * File, Edit, Object and View in that order; it is disposed on the event thread after the test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.MenuBar;
import org.junit.After;
import org.junit.Test;

public class StartTest {

  @After
  public void schliessen() throws Exception {
    EventQueue.invokeAndWait(() -> Abnehmen.window.dispose());
  }

  @Test
  public void mainOeffnetDasFensterMitVierMenues() throws Exception {
    Abnehmen.main(new String[0]);
    assertTrue(Abnehmen.window.isShowing());
    assertEquals("Abnehmen", Abnehmen.window.getTitle());
    MenuBar leiste = Abnehmen.window.getMenuBar();
    assertEquals(4, leiste.getMenuCount());
    String[] namen = {"File", "Edit", "Object", "View"};
    for (int i = 0; i < 4; i++) assertEquals(namen[i], leiste.getMenu(i).getLabel());
  }
}
