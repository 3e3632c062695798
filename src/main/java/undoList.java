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
    private boolean undone;

    /**
     * The capacity is capped at MAX_ELEMENTS. An undoState of -1 means nothing is stored yet, or
     * everything stored was undone.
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
	// Right after an undo, o is the state that the undo replaced. It is kept above for redo when
	// the undo started from the newest state. Any other state first drops the undone ones.
	if (undone && !undoVector.isEmpty()) {
	    undone = false;
	    if (undoVector.size() == undoState+2) {
		undoVector.addElement(((Vector)o).clone());
	    }
	    return;
	}
	undone = false;
	undoVector.setSize(undoState+1);
	full = (undoState == MAX_ELEMENTS-1);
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

    /**
     * Steps back up to the state after the one that the last undo returned, or gives null when
     * nothing was undone.
     */
    public Object redo() {
	if (undoState+2 >= undoVector.size()) {
	    return null;
	}
	undoState++;
	return undoVector.elementAt(undoState+1);
    }

    /**
     * Below undoState 0 nothing is left to undo, and the first stored state is returned again.
     */
    public Object undo() {
	undone = true;
	if (undoState >= 0) {
	    undoState--;
	    return undoVector.elementAt(undoState+1);
	} else {
	    return undoVector.firstElement();
	}
    }

}
