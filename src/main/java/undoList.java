import java.util.Vector;

/*
  push order:
  0 1 2 3 4
  (last pushed, first undone)

  Only MAX_ELEMENTS states get stored.
*/

public class undoList { 

    private static final int MAX_ELEMENTS = 5;
    private Vector undoVector;

    public int undoState;
    private boolean full;

    /**
     * The capacity is capped at MAX_ELEMENTS. An undoState of -1 means nothing is stored yet.
     */
    public undoList(int sizeList) {
	if (sizeList > MAX_ELEMENTS) {
	    undoVector = new Vector(MAX_ELEMENTS);
	} else {
	    undoVector = new Vector(sizeList);
	}
	undoState = -1;
	full = false;
    }

    public void set(Object o) {
	if (full==false) {
	    undoState++;
	    undoVector.addElement(((Vector)o).clone());
	    if (undoState == MAX_ELEMENTS -1) {
		full = true;
	    }
	}

	else {
	    // When full, the oldest state is dropped by shifting left. 0..4 becomes the old 1..4 plus
	    // the new state at 4.
	    for (int i=0; i<MAX_ELEMENTS-1; i++) {
		undoVector.setElementAt(undoVector.elementAt(i+1), i);
	    }
	    undoVector.setElementAt(((Vector)o).clone(), MAX_ELEMENTS-1);
	    undoState = MAX_ELEMENTS-1;
	}
    }

    public Object redo() {
	return undoVector.lastElement();
    }

    /**
     * At undoState 0 or below, the first stored state is returned again.
     */
    public Object undo() {
	if (undoState > 0) {
	    undoState--;
	    return undoVector.elementAt(undoState+1);
	} else {
	    return undoVector.firstElement();
	}
    }

}
