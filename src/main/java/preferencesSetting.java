import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;

/**
 * The preferences dialog for the cursor-key distance and the
 * grid spacing.<br>
 */

public class preferencesSetting extends Dialog {

  /**
   * constructor of the preferences-dialog
   */
  public preferencesSetting(mainWindow mainward, 
			    String platform, 
			    final int grid, 
			    final double cursor) {
    // Modal, so show() at the end of the constructor blocks until the dialog is disposed.
    super(mainward,"Preferences",true);
    System.out.println("dialog opened ");
    setResizable(false);
    setLayout(null);

    // the vertical offset value, which needs to be identified
    // specially for Windows
    int offset=getPlatformOffset(platform);

    reshape(100,100,300,200);
    setFont(new Font("Geneva",Font.PLAIN,9));
    mother=mainward;
    // Old values are kept so closing the window or pressing Cancel can restore them.
    oldGrid=grid;
  
    oldCursor=cursor;
    
    // Label for the beschreibenden Text Cursor-Vorschub
    Label l = new Label("Cursor-key distance:");
    l.setAlignment(Label.RIGHT);
    l.reshape(13,20+offset,offset+100,17);
    add(l);
    
    cursorValueField = new TextField(new Double(oldCursor).toString());
    cursorValueField.setBackground(Color.white);
    
    cursorValueField.reshape(offset+114,20+offset,47,17);
    add(cursorValueField);
    
    Label g = new Label("Grid spacing:");
    g.setAlignment(Label.RIGHT);
    g.reshape(40,25+18+offset,offset+73,17);
    add(g);
    
    gridValueField = new TextField(new Integer(oldGrid).toString());
    gridValueField.setBackground(Color.white);
    gridValueField.reshape(offset+114,26+18+offset,47,17);
    add(gridValueField);
    
    submit = new Button ("OK");
    submit.setBackground(Color.white);
    add(submit);
    submit.reshape(220,25+offset,60,20);
    cancel = new Button("Cancel");
    cancel.setBackground(Color.white);
    add(cancel);
    cancel.reshape(220,25+30+offset,60,20);  
    
    setResizable(false);
    // mainWindow applies the values only while it knows the dialog, and show() blocks until the
    // dialog is closed, so it is handed over first.
    mother.setPreferences=this;
    show();
  }
  
  /**
   * A simple function handling the offset. The offset itself is created at the
   * creation-time of the dialog and can't be adjusted later.
   * This offset is system dependent, so it has to be found by checking the
   * system, which the java-application is running on.
   */
  private int getPlatformOffset(String platform) {
    // Only these exact names get 20, and any other platform name gets 0.
    return ((platform.compareTo("Windows 95") == 0 ||
	     platform.compareTo("Windows 98") == 0 ||
       platform.compareTo("Windows NT") == 0) ? 20:0);
  }

  public boolean handleEvent(Event e) {
    // catch the destruction of the object
    if (e.id==Event.WINDOW_DESTROY) {
      // default load again the old values
      mother.applyNewPreferences(oldGrid, oldCursor);
      hide();
      dispose();
    }
    // catch the 'enter' - key, which applies the values
    // standing in the fields
    if ((e.id==Event.KEY_PRESS)&&(e.key==Event.ENTER)) {
      // The grid text is parsed as a double and rounded, e.g. 2.6 gives 3, and values below 1 keep
      // the old grid.
      gridSize=(int)Math.round(Double.valueOf(gridValueField.getText()).doubleValue());
      if (gridSize<1) {
        gridSize=oldGrid;
      }
      cursorSteps=Double.valueOf(cursorValueField.getText()).doubleValue();
      // Zero is accepted, and only negative values fall back to the old distance.
      if (cursorSteps<0) {
        cursorSteps=oldCursor;
      }
      mother.applyNewPreferences(gridSize,cursorSteps);
      hide();
      dispose();
    }
    // The base handleEvent passes action events on to action(), which is how button clicks arrive.
    return super.handleEvent(e);
  }


  public boolean action(Event e, Object c) {
    System.out.println("in action");
    // catch the destruction of the object
    if ((e.id==Event.WINDOW_DESTROY)&&(e.target==this)) {
      hide();
      dispose();
    }

    // Actions from anything but a button are left unhandled.
    if (e.target instanceof Button == false) {
      return false;
    }
    // catch the eventually pressed submit-button
    if (e.target==submit) {
      gridSize=(int)Math.round(Double.valueOf(gridValueField.getText()).doubleValue());
      if (gridSize<1) {
        gridSize=oldGrid;
      }
      cursorSteps=Double.valueOf(cursorValueField.getText()).doubleValue();
      if (cursorSteps<0) {
        cursorSteps=oldCursor;
      }
      mother.applyNewPreferences(gridSize,cursorSteps);
      hide();
      dispose();
    }
    if (e.target==cancel) {
      System.out.println("dialog cancel pressed");
      // apply the old values again to the main window
      mother.applyNewPreferences(oldGrid, oldCursor);
      hide();
      dispose();
      System.out.println("dialog closed");
    }
    return true;
  }

  TextField gridValueField;
  TextField cursorValueField;
  Button submit;
  Button cancel;
  mainWindow mother;
  int gridSize;
  double cursorSteps;
  int oldGrid;
  double oldCursor;
}
