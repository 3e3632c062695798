/*
 * Opens File > Preferences... through a posted menu click, fills the grid and cursor fields on the
 * event thread, and checks w.grid and w.cursor after OK, after Enter in a field, and after invalid
 * values or Cancel. einstellungen returns the open dialog, so each test chooses how to close it.
 */
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import org.junit.Test;

/** File > Preferences...: grid spacing and cursor-key distance. */
public class EinstellungenTest extends Bedienung {

  preferencesSetting einstellungen(String gitter, String abstand) throws Exception {
    menueSpaeter(w.preferences);
    preferencesSetting d = dialog(preferencesSetting.class);
    // The fields belong to a live AWT dialog, so their text is set on the event thread.
    auf(() -> {
      d.gridValueField.setText(gitter);
      d.cursorValueField.setText(abstand);
    });
    return d;
  }

  @Test
  public void okWirktSchonBeimErstenOeffnen() throws Exception {
    preferencesSetting d = einstellungen("40", "5");
    druecken(d.submit);
    zu(d);
    assertEquals(40, w.grid);
    // cursor is compared with a delta of 0 because it is a floating value.
    assertEquals(5, w.cursor, 0);
  }

  @Test
  public void enterImFeldWirktWieOk() throws Exception {
    preferencesSetting d = einstellungen("40", "5");
    TextField f = d.gridValueField;
    // A VK_ENTER KEY_PRESSED in the grid field must close the dialog and apply both fields, like
    // OK.
    EventQueue.invokeLater(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    zu(d);
    assertEquals(40, w.grid);
    assertEquals(5, w.cursor, 0);
  }

  @Test
  public void ungueltigeWerteUndCancelBehaltenDieAlten() throws Exception {
    preferencesSetting d = einstellungen("40", "5");
    druecken(d.submit);
    zu(d);
    // With grid 0 and distance -3, neither value replaces the earlier 40 and 5.
    d = einstellungen("0", "-3");
    druecken(d.submit);
    zu(d);
    assertEquals(40, w.grid);
    assertEquals(5, w.cursor, 0);
    d = einstellungen("60", "2");
    // Cancel discards the valid values 60 and 2.
    druecken(d.cancel);
    zu(d);
    assertEquals(40, w.grid);
    assertEquals(5, w.cursor, 0);
  }
}
