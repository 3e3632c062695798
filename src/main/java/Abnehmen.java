/**
 * Launches the program by creating the main window, keeping it in a static field and titling it.
 */
public class Abnehmen
{

  static mainWindow window;

  public static void main(String[] arg)
  {
    window=new mainWindow();
    window.setTitle("Abnehmen");
  }

}
