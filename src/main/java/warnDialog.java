/*
 * Modal dialog that asks whether to save the open file before creating a new file, opening another
 * or quitting, as chosen by the mode string. Each button, and closing the window, reports the
 * choice to the parent window through cancelFromWarning and then closes the dialog. The first
 * argument is "save" only for Save. The second is the mode for Save and Don't Save, and "nothing"
 * for Cancel and for closing.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;

public class warnDialog extends Dialog {
    Button dontSave, cancel, save;
    mainWindow mother;
    /**
     * Mode given at construction, handed back unchanged to the parent by Save and Don't Save.
     */
    String mode;

    // set offset of dispay elements to compensate for platform-spec. fonts
    private int offset;

    public warnDialog(mainWindow parentFrame, String pS, String modus,
		      String fileName) {
	super(parentFrame, true);
	setResizable(false);
	setLayout(null);

	System.out.println("opening dialog");

	// Top of the button row: 98 below four text lines and 59 below the two quit lines. A mode
	// matching none of the three adds no text and keeps 98.
	int bY=98;

	mother = parentFrame;
	mode = modus;
	offset = getPlatformOffset(pS);
	reshape(100,100,300,200);
	setFont(new Font("Geneva", Font.PLAIN, 9));

	if (mode.compareTo("newFile")==0) {
	    // Two sentences separated by a gap: lines at 20 and 33, then at 59 and 72, each 13 pixels
	    // high.
	    Label[] sl = new Label[4];
	    sl[0] = new Label("Creating a new file will close the file you are");
	    sl[1] = new Label("working on.");
	    sl[2] = new Label(new StringBuffer().append("Save Changes to the File \u00b3")
			      .append(fileName).append("\u00b2 before").toString());
	    sl[3] = new Label("creating a new file?");
	    for (int i=0; i<4; i++) {
		sl[i].setAlignment(Label.LEFT);
	    }
	    for (int i=0; i<4; i++) {
		add(sl[i]);
	    }
	    sl[0].reshape(40,20+offset,240,13);
	    sl[1].reshape(40,33+offset,240,13);
	    sl[2].reshape(40,59+offset,240,13);
	    sl[3].reshape(40,72+offset,240,13);
	    bY=98;
	}

	if (mode.compareTo("openFile")==0) {
	    Label[] sl = new Label[4];
	    sl[0] = new Label("Opening a different file will close the file");
	    sl[1] = new Label("you are working on.");
	    sl[2] = new Label(new StringBuffer().append("Save Changes to the File \u00b3")
			      .append(fileName).append("\u00b2 before").toString());
	    sl[3] = new Label("opening another?");
	    for (int i=0; i<4; i++) {
		sl[i].setAlignment(Label.LEFT);
	    }
	    for (int i=0; i<4; i++) {
		add(sl[i]);
	    }
	    sl[0].reshape(40,20+offset,240,13);
	    sl[1].reshape(40,33+offset,240,13);
	    sl[2].reshape(40,59+offset,240,13);
	    sl[3].reshape(40,72+offset,240,13);
	    bY=98;
	}

	if (mode.compareTo("quit")==0) {
	    Label[] sl = new Label[2];
	    sl[0] = new Label(new StringBuffer().append("Save Changes to the File \u00b3")
			      .append(fileName).append("\u00b2 before").toString());
	    sl[1] = new Label("quitting?");
	    for (int i=0; i<2; i++) {
		sl[i].setAlignment(Label.LEFT);
	    }
	    for (int i=0; i<2; i++) {
		add(sl[i]);
	    }
	    sl[0].reshape(40,20+offset,240,13);
	    sl[1].reshape(40,33+offset,240,13);
	    bY=59;
	}

	dontSave = new Button("Don't Save");
	dontSave.setBackground(Color.white);
	add(dontSave);
	dontSave.reshape(50,bY+offset,60,20);

	cancel = new Button("Cancel");
	cancel.setBackground(Color.white);
	add(cancel);
	cancel.reshape(130,bY+offset,60,20);

	save = new Button("Save");
	save.setBackground(Color.white);
	save.reshape(200,bY+offset,60,20);
	add(save);

	setResizable(false);
	show();
    }

    private int getPlatformOffset(String pS) {
	// Returns 20 for an exact match of one of the three Windows names, else 0; the constructor
	// adds it to every y position.
	int validOS = 20;
	if (pS.compareTo("Windows 95") == 0
	    || pS.compareTo("Windows 98") == 0
	    || pS.compareTo("Windows NT") == 0) {
	    return validOS;
	}
	return 0;
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    mother.cancelFromWarning("nothing","nothing");
	    hide();
	    dispose();
	}

	return super.handleEvent(evt);
    }

    public boolean action(Event evt, Object arg) {
	if (!(evt.target instanceof Button)) return false;
	// Don't Save closes the dialog before telling the parent, while Cancel and Save tell the
	// parent first.
	if (evt.target == dontSave) {
	    hide();
	    dispose();
	    mother.cancelFromWarning("nothing",mode);
	}
	if (evt.target == cancel) {
	    mother.cancelFromWarning("nothing","nothing");
	    hide();
	    dispose();
	}
	if (evt.target == save) {
	    mother.cancelFromWarning("save",mode);
	    hide();
	    dispose();
	}
	// Every Button event is reported as consumed; other targets already returned false above.
	return true;
    }

}
