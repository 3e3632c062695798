/*
 * Modal dialog that edits one circle of a path: its direction, centre X and Y, and its diameter,
 * which is shown as twice the stored radius. On opening it copies each circle of the given shape
 * into stamm. OK or Enter sends the edited values to the parent window through
 * applyCircleProperties, while Cancel or closing the window sends each stamm circle back the same
 * way. Prev and Next circle first apply the current edits with false as the last argument, then
 * ask the parent for the neighbouring circle and load its values into the fields. The current
 * circle number is held only in the label text, which the OK, Enter, Prev and Next handlers parse
 * back.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

public class transformSetting extends Dialog {
    /**
     * Used only as the denominator of the path label, so path 0 shows "Path:1/7".
     */
    static final int MAX_NO_SHAPES = 7;

    TextField xPosField, yPosField, spanneField;
    Label circleNoLabel;
    Button submit, cancel, prevCircle, nextCircle;
    Choice spinChoice;
    mainWindow mother;

    /**
     * Values of the circle as the dialog opened, or as last set by freshValues; oldSpanne also
     * replaces a negative diameter typed by the user.
     */
    int oldCircleNo;
    double oldxPos, oldyPos, oldSpanne;
    int pathNo;

    /**
     * Scratch values that each handler parses from the fields before passing them to the parent
     * window.
     */
    int circleNo;
    double xPos, yPos, spanne;
    int oldSpin, spin;
    /**
     * cl is a shallow clone of the shape vector and is read only for its size in the circle label;
     * stamm holds the copies replayed on Cancel or close.
     */
    Vector cl;
    Vector stamm;
    circle c;

    // set offset of dispay elements to compensate for platform-spec. fonts
    private int offset;
    /**
     * Loop counter shared by the constructor and by the replay loops in both event methods.
     */
    private int i;

    public transformSetting(mainWindow parentFrame, String pS, 
			    Vector shape, int sNo, int cNo) {
	super(parentFrame, "Transform", true);
	setLayout(null);
	mother = parentFrame;
	pathNo = sNo;

	// backup
	stamm = new Vector();

	// stamm holds copies of the circles of shape as they are on opening. Close and Cancel replay
	// these one by one.
	for (i=0; i<shape.size(); i++) {
	    c = (circle)shape.elementAt(i);
	    stamm.addElement(new circle(c.index,c.zentrum,c.radius,c.drehung,false));
	}

	cl = (Vector)shape.clone();

	// cNo selects a circle by its position in shape; from here on the dialog uses that circle's
	// own index field.
	c = (circle)shape.elementAt(cNo);
	oldCircleNo = c.index;
	circleNo = c.index;
	oldSpin = c.drehung;
	oldxPos = c.zentrum[0];
	oldyPos = c.zentrum[1];
	// The D field shows a diameter, so radius 12.5 gives 25.0, and the handlers pass the typed
	// diameter on as it is.
	oldSpanne = c.radius*2;

	offset = getPlatformOffset(pS);
	reshape(100,100,300,200);
	setFont(new Font("Geneva", Font.PLAIN, 9));

	Label pathLabel;
	pathLabel
	    = new Label(new StringBuffer()
			.append("Path:")
			.append(pathNo+1)
			.append("/")
			.append(MAX_NO_SHAPES)
			.append(", Circle:")
			.toString());
	
	pathLabel.setAlignment(Label.RIGHT);
	add(pathLabel);
	pathLabel.reshape(20,20+offset,83+offset,17);

	// This text is the only record of the current circle: the 1-based index, a slash and the
	// circle count, so index 2 of 5 circles gives "3/5". Handlers take the part before '/' and
	// subtract 1 to get 2 back.
	circleNoLabel = new Label
	    (new StringBuffer()
	     .append(oldCircleNo+1)
	     .append("/")
	     .append(cl.size())
	     .toString());
	circleNoLabel.reshape(104+offset,20+offset,40,17);
	add(circleNoLabel);

	Label spinLabel = new Label("Direction:");
	spinLabel.setAlignment(Label.RIGHT);
	add(spinLabel);
	spinLabel.reshape(20,46+offset,83+offset,17);

	spinChoice = new Choice();

	// The current direction is added first, so the Choice shows it as selected without a select
	// call.
	if (oldSpin==circle.LINKS) {
	    spinChoice.addItem("CNTRCLCKWS"); 
	    spinChoice.addItem("CLCKWS");
	}
	  
	if (oldSpin==circle.RECHTS) {
	    spinChoice.addItem("CLCKWS");
	    spinChoice.addItem("CNTRCLCKWS"); 
	}

	spinChoice.setBackground(Color.white);
	add(spinChoice);
	spinChoice.reshape(104+offset,49+offset,95,24);

	Label xPosLabel = new Label("X:");
	xPosLabel.setAlignment(Label.RIGHT);
	add(xPosLabel);
	xPosLabel.reshape(20,69+offset,83+offset,17);

	xPosField = new TextField(new Double(oldxPos).toString());
	xPosField.setBackground(Color.white);
	add(xPosField);
	xPosField.reshape(104+offset,69+offset,47,17);

	Label yPosLabel = new Label("Y:");
	yPosLabel.setAlignment(Label.RIGHT);
	add(yPosLabel);
	yPosLabel.reshape(20,92+offset,83+offset,17);

	yPosField = new TextField(new Double(oldyPos).toString());
	yPosField.setBackground(Color.white);
	add(yPosField);
	yPosField.reshape(104+offset,92+offset,47,17);

	Label spanneLabel = new Label("D:");
	spanneLabel.setAlignment(Label.RIGHT);
	add(spanneLabel);
	spanneLabel.reshape(20,115+offset,83+offset,17);

	spanneField = new TextField(new Double(oldSpanne).toString());
	spanneField.setBackground(Color.white);
        add(spanneField);
	spanneField.reshape(104+offset,115+offset,47,17);

	submit = new Button("OK");
	submit.setBackground(Color.white);
	add(submit);
	submit.reshape(220,25+offset,60,20);

	cancel = new Button("Cancel");
	cancel.setBackground(Color.white);
	add(cancel);
	cancel.reshape(220,55+offset,60,20);

	prevCircle = new Button("Prev circle");
	prevCircle.setBackground(Color.white);
	add(prevCircle);
	prevCircle.reshape(220,85+offset,60,20);
	
	nextCircle = new Button("Next circle");
	nextCircle.setBackground(Color.white);
        add(nextCircle);
        nextCircle.reshape(220,115+offset,60,20);

	setResizable(false);
	show();
    }

    /**
     * Returns 10 only for an exact match of one of the three Windows names, else 0; the
     * constructor adds it to y positions and label widths.
     */
    private int getPlatformOffset(String pS) {
	int validOS = 10;
	if (pS.compareTo("Windows 95") == 0
	    || pS.compareTo("Windows 98") == 0
	    || pS.compareTo("Windows NT") == 0) {
	    return validOS;
	}
	return 0;
    }

    /**
     * Replaces the remembered old values and rewrites the direction and the three fields from
     * them. The circle label is left unchanged and only printed, and a direction other than LINKS
     * or RECHTS leaves the choice as it was.
     */
    public void freshValues( int n, int sp, double x, double y, double s ) {
	System.out.println("inside freshValues");
	oldCircleNo = n;
	oldSpin = sp;
	oldxPos = x;
	oldyPos = y;
	oldSpanne = s;

	System.out.println( new StringBuffer()
			    .append("oldCircleNo: ")
			    .append(oldCircleNo).toString());

	System.out.println( new StringBuffer()
			    .append("circle number before: ")
			    .append(oldCircleNo+1)
			    .append("/")
			    .append(cl.size())
			    .toString());

	System.out.println( new StringBuffer()
			    .append("circle number after: ")
			    .append(circleNoLabel.getText())
			    .toString());

	if ( oldSpin==circle.LINKS ) {
	    spinChoice.select("CNTRCLCKWS"); 
	}
	
	if ( oldSpin==circle.RECHTS ) {
	    spinChoice.select("CLCKWS");
	}

	xPosField.setText(new Double(oldxPos).toString());
	yPosField.setText(new Double(oldyPos).toString());
	spanneField.setText(new Double(oldSpanne).toString());

    }

    /**
     * Closing the window replays every stamm circle through the parent and passes true as the last
     * argument only for the final one. Each direction goes as the text of its number, not as a
     * choice label.
     */
    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    for (i=0; i<stamm.size(); i++) {
		c = (circle)stamm.elementAt(i);
		if (i == stamm.size()-1) { // last time
		    mother.applyCircleProperties
			( pathNo, c.index, new Integer(c.drehung).toString(),
			  c.zentrum[0], c.zentrum[1], c.radius*2, true);
		    hide();
		    dispose();
		}
		else {
		    mother.applyCircleProperties
			( pathNo, c.index, new Integer(c.drehung).toString(),
			  c.zentrum[0], c.zentrum[1], c.radius*2, false);
		}
	    }
	    hide();
	    dispose();
	}
	// Enter does what OK does: it parses the circle number from the label, reads the three fields,
	// applies them with true and closes the dialog. Text that is not a number makes Double.valueOf
	// throw NumberFormatException before anything is applied.
	if (evt.id == Event.KEY_PRESS)
	    if (evt.key == Event.ENTER) {
		circleNo
		    =Integer.parseInt(circleNoLabel.getText()
				      .substring(0,circleNoLabel.getText()
						 .indexOf('/')))-1;
		xPos = Double.valueOf(xPosField.getText()).doubleValue();
		yPos = Double.valueOf(yPosField.getText()).doubleValue();
		spanne = Double.valueOf(spanneField.getText()).doubleValue();
		// A negative diameter falls back to the opening value, so -5 becomes oldSpanne; zero
		// passes through.
		if (spanne<0) spanne=oldSpanne;
		mother.applyCircleProperties
		    (pathNo,circleNo,spinChoice.getSelectedItem(),
		     xPos,yPos,spanne,true);
		hide();
		dispose();
	    }
	return super.handleEvent(evt);
    }

    /**
     * Handles button clicks; any other target returns false, so the event is not consumed here.
     * The WINDOW_DESTROY branch repeats the replay done in handleEvent.
     */
    public boolean action(Event evt, Object arg) {
	if (evt.id == Event.WINDOW_DESTROY && evt.target == this) {
	    for (i=0; i<stamm.size(); i++) {
		c = (circle)stamm.elementAt(i);
		if (i == stamm.size()-1) { // last time
		    mother.applyCircleProperties
			( pathNo, c.index, new Integer(c.drehung).toString(),
			  c.zentrum[0], c.zentrum[1], c.radius*2, true);
		    hide();
		    dispose();
		}
		else {
		    mother.applyCircleProperties
			( pathNo, c.index, new Integer(c.drehung).toString(),
			  c.zentrum[0], c.zentrum[1], c.radius*2, false);
		}
	    }
	    hide();
	    dispose();
	}

	if (!(evt.target instanceof Button)) return false;
	if (evt.target == submit) {
	    circleNo
		=Integer.parseInt(circleNoLabel.getText()
				  .substring(0,circleNoLabel.getText()
					     .indexOf("/")))-1;
	    xPos = Double.valueOf(xPosField.getText()).doubleValue();
	    yPos = Double.valueOf(yPosField.getText()).doubleValue();
	    spanne = Double.valueOf(spanneField.getText()).doubleValue();
	    if (spanne<0) spanne=oldSpanne;
	    mother.applyCircleProperties
		(pathNo,circleNo,spinChoice.getSelectedItem(),
		 xPos,yPos,spanne,true);
	    hide();
	    dispose();
	}
	// Cancel replays stamm the same way closing the window does; hide and dispose run inside the
	// last iteration.
	if (evt.target == cancel) {
	    for (i=0; i<stamm.size(); i++) {
		c = (circle)stamm.elementAt(i);
		if (i == stamm.size()-1) { // last time
		    mother.applyCircleProperties
			( pathNo, c.index, new Integer(c.drehung).toString(),
			  c.zentrum[0], c.zentrum[1], c.radius*2, true);
		    hide();
		    dispose();
		}
		else {
		    mother.applyCircleProperties
			( pathNo, c.index, new Integer(c.drehung).toString(),
			  c.zentrum[0], c.zentrum[1], c.radius*2, false);
		}
	    }
	}
	// Stores the current edits with false as the last argument, then loads the circle returned by
	// setPreviousCircleProperties. That array is read as [0] index, [1] direction, [2] X, [3] Y
	// and [4] diameter. The label is rebuilt 1-based, so index 1 of 5 gives "2/5".
	if (evt.target == prevCircle) {
	    System.out.println( new StringBuffer()
				.append("prevCircle pressed: ")
				.append(circleNoLabel.getText())
				.toString());
	    circleNo
		=Integer.parseInt(circleNoLabel.getText()
				  .substring(0,circleNoLabel.getText()
					     .indexOf("/")))-1;
	    xPos = Double.valueOf(xPosField.getText()).doubleValue();
	    yPos = Double.valueOf(yPosField.getText()).doubleValue();
	    spanne = Double.valueOf(spanneField.getText()).doubleValue();
	    if (spanne<0) spanne=oldSpanne;
	    System.out.println( new StringBuffer()
				.append(pathNo).append(" ")
				.append(circleNo).toString());
	    mother.applyCircleProperties
		(pathNo,circleNo,spinChoice.getSelectedItem(),
		 xPos,yPos,spanne,false);
	    double[] circleProp = mother.setPreviousCircleProperties(pathNo,circleNo);
	    circleNoLabel.setText(new StringBuffer()
				  .append((int)(circleProp[0]+1))
				  .append("/")
				  .append(cl.size())
				  .toString());
	    xPosField.setText(new Double(circleProp[2]).toString());
	    yPosField.setText(new Double(circleProp[3]).toString());
	    spanneField.setText(new Double(circleProp[4]).toString());
	    if ( circleProp[1] == circle.LINKS ) {
		spinChoice.select("CNTRCLCKWS"); 
	    }
	    if ( circleProp[1] == circle.RECHTS ) {
		spinChoice.select("CLCKWS");
	    }
	}
	// Works like Prev circle but asks setNextCircleProperties for the neighbouring circle.
	if (evt.target == nextCircle) {
	    circleNo
		=Integer.parseInt(circleNoLabel.getText()
				  .substring(0,circleNoLabel.getText()
					     .indexOf("/")))-1;
	    xPos = Double.valueOf(xPosField.getText()).doubleValue();
	    yPos = Double.valueOf(yPosField.getText()).doubleValue();
	    spanne = Double.valueOf(spanneField.getText()).doubleValue();
	    if (spanne<0) spanne=oldSpanne;
	    mother.applyCircleProperties
		(pathNo,circleNo,spinChoice.getSelectedItem(),
		 xPos,yPos,spanne,false);
	    double[] circleProp = mother.setNextCircleProperties(pathNo,circleNo);
	    circleNoLabel.setText(new StringBuffer()
				  .append((int)(circleProp[0]+1))
				  .append("/")
				  .append(cl.size())
				  .toString());
	    xPosField.setText(new Double(circleProp[2]).toString());
	    yPosField.setText(new Double(circleProp[3]).toString());
	    spanneField.setText(new Double(circleProp[4]).toString());
	    if ( circleProp[1] == circle.LINKS ) {
		spinChoice.select("CNTRCLCKWS"); 
	    }
	    if ( circleProp[1] == circle.RECHTS ) {
		spinChoice.select("CLCKWS");
	    }
	}
	// Every Button event, handled or not, is reported as consumed.
	return true;
    }

}
