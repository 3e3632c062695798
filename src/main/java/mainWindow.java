/*
 * Runs an AWT editor window for closed bands, each made from a ring of circles. Up to seven shapes
 * are kept, each a Vector of circle objects in band order. Each circle is joined to the next, and
 * the last to the first, by a tangent line whose angles depend on the two circles' turning
 * directions. Mouse presses, drags and releases go through handleEvent, which uses masking and
 * updating to choose among drawing new circles, marquee selection, moving, resizing and turning
 * circles. Key presses in handleEvent and menu labels in action lead to the same commands: file
 * handling, clipboard, undo, z-order and view toggles. Each committed change ends in newArchitex,
 * which redraws every shape into offImage in zorder order. The field cl names the current shape,
 * and many loops borrow it, setting it to each shape in turn and restoring it afterwards.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class mainWindow extends Frame {

	
static final double SQRT_2 = Math.sqrt(2.0);
static final Color CIRCLE_COLOR = new Color (74, 132, 255);
static final Color CIRCLE_OUTLINE_COLOR = new Color (74, 132, 255);
static final Color COLOR_CIRCLE_ARTWORK = Color.black;
static final Color COLOR_SHAPE_OUTLINE = Color.black;
static final Color COLOR_SHAPE = Color.black;

static final Color GRID_COLOR = new Color(74, 132, 255);
static final Color LABEL_COLOR = Color.white;
static final Color CIRCLE_HIGHLIGHT_COLOR = Color.gray;

/**
 * GUMMI1 and FILLED_CIRCLE1 are the values initVars assigns to col and circleCol, and newArchitex
 * passes circleCol to drawCircles; the numbered sets 2 and 3 are kept alongside them.
 */
static final Color GUMMI1 = Color.black;
static final Color COLOR_BAND1 = Color.black;
static final Color FILLED_CIRCLE1 = Color.black;
static final Color GUMMI2 = Color.white;
static final Color COLOR_BAND2 = Color.gray;
static final Color FILLED_CIRCLE2 = Color.white;
static final Color GUMMI3 = Color.white;
static final Color COLOR_BAND3 = Color.gray;
static final Color FILLED_CIRCLE3 = Color.white;

/**
 * Sizes allCircles, zorder, allSelected, badCircles, bands and undoBuffer, and bounds every loop
 * over shapes, so changing it resizes all of them together.
 */
static final int MAX_NO_SHAPES = 7;
static final int FRONT=1;
static final int BACK=2;
/**
 * LINKS and RECHTS are the values of circle.drehung; setAngles picks one of four tangent formulas
 * from the pair of values on two neighbouring circles.
 */
static final int LINKS=-1;						//defines clockwise and counterclockwise drawing of circles
static final int RECHTS=1;
/**
 * LEFT to DOWN are only passed to and compared inside moveSelection, so sharing numbers with other
 * constants does not matter there.
 */
static final int LEFT=1;
static final int RIGHT=2;
static final int UP=3;
static final int DOWN=4;
/**
 * Values of updating. getChosenCircle sets POS_UPDATE or SIZE_UPDATE, clicked sets BANDPOS_UPDATE
 * and a press on empty space sets MULTIPLE_CHOOSE; drags and releases read the value to decide
 * what to preview and what to apply.
 */
static final int NO_UPDATE=0;
static final int POS_UPDATE=1;
static final int SIZE_UPDATE=2;
static final int SPIN_UPDATE=3;
static final int ADD_UPDATE=4;
static final int INSERT_UPDATE=5;
static final int DELETE_UPDATE=6;
static final int PASTE_UPDATE=7;
static final int BANDPOS_UPDATE=8;
static final int MULTIPLE_CHOOSE=9;

//These variables combine masks and modifiers to be used by action() 
//and handleEvent(). In addition, these strings are used as menu
//item labels.

int NO_MASK, TURN, DRAW_NEW, DRAW_NEW_FROM_CENTER;
int MARK;
/**
 * Key codes compared with event.key on KEY_PRESS in handleEvent; setKeyMask fills them differently
 * per platform.
 */
int OPEN, NEW, SAVE, SAVE_AS, PREFERENCES, QUIT;
/**
 * Menu labels. action matches the label of the chosen item against these strings with equals, so
 * each string both names an item and selects its command.
 */
String S_OPEN, S_NEW, S_SAVE, S_SAVE_AS, S_EXPORT, S_PREFERENCES, S_QUIT;

int UNDO, REDO, CUT, COPY, PASTE, PASTE_AND_DISCARD, BACKSPACE, 
	SELECT_ALL, DESELECT_ALL;
String S_UNDO, S_REDO, S_CUT, S_COPY, S_PASTE, S_PASTE_AND_DISCARD, S_BACKSPACE, 
	S_SELECT_ALL, S_DESELECT_ALL;

int TRANSFORM, BRING_TO_FRONT, SEND_TO_BACK;
String S_TRANSFORM, S_BRING_TO_FRONT, S_SEND_TO_BACK;

int STROKE_OR_FILL, HIDE_CIRCLES_OR_SHOW_CIRCLES, HIDE_GRID_OR_SHOW_GRID, SNAP_TO_GRID;
String S_STROKE, S_FILL, S_HIDE_CIRCLES, S_SHOW_CIRCLES, S_HIDE_GRID, S_SHOW_GRID, S_SNAP_TO_GRID, S_SNAPPED_TO_GRID;

//events are categorized by the folowing two private vars

private int masking;
private int updating;

//some permanently needed circles

circle tempCircle, clipboardCircle;

//sundry variables

boolean tempCircleAction, cursorAction, hideCircles,visibleGrid,snappedGrid,bandsFilled,absoluteAllSelected;
/**
 * allSelected[i] means the whole of shape i is selected as a band, which is separate from
 * per-circle highlighting; badCircles[i] is set by the setAngles routines when a needed tangent
 * cannot exist.
 */
boolean [] allSelected,badCircles;	
/**
 * zorder holds the shape numbers in drawing order: entry 0 is drawn first and lies at the back,
 * and the last entry is drawn on top. clicked scans it from the end so the topmost shape gets the
 * hit.
 */
int [] zorder;
/**
 * Reused by the drag previews; on release, the DRAW_NEW branch reads its x, y and width as the new
 * circle's corner and diameter.
 */
Rectangle boundingBox;

/**
 * Serves two uses: the centre for a circle drawn from the centre out, and the accumulated
 * arrow-key offset built up by moveSelection.
 */
double [] boxCenter;
double boxRadius;
/**
 * False until the first mouse press; while it is false, paint also writes the splash text.
 */
boolean moved;

/**
 * Drag anchor. For a single circle it holds the click's offset from the circle centre, so the
 * mouse position minus boxStart is the circle's new centre; for groups and bands it holds the
 * click point itself.
 */
Point boxStart;
/**
 * Together with doubleClick, a second plain press at the same pixel within 750 ms counts as a
 * double click.
 */
Point lastMouseCoords;

/**
 * One Vector of circle objects per shape, in band order. Each circle's index field must equal its
 * position, because several methods pass it to elementAt, setElementAt and removeElementAt.
 */
Vector [] allCircles;
Vector clipboardBand;
/**
 * Number of the current shape, which most drawing and editing methods read instead of taking a
 * parameter.
 */
int cl;

/**
 * grid is the spacing in pixels of grid dots and snapping, and refreshPulldowns raises any value
 * below 1 to 1, which disables the grid. cursor is the distance one arrow press moves a selection.
 */
int grid;
double cursor;

/**
 * Rebuilt from the circles' tangent points each time fillBands or getSelectedBand runs.
 */
band [] bands;
/**
 * One undo history per shape, created with the argument 5. Undo and redo act only on the current
 * shape.
 */
undoList [] undoBuffer;

/**
 * These only drive the menu state in refreshPulldowns: an undo turns undo off and redo on, and a
 * redo does the reverse.
 */
boolean redoEnabled, undoEnabled;

fileHandler fileHandle;
preferencesSetting setPreferences;
transformSetting setCircleProperties;
warnDialog warning;
/**
 * fileNamed lets Save write without a file dialog. nowhereArea is set when no empty shape slot is
 * left and blocks most editing while it is set. saveAbility enables the file and edit items.
 * editedSinceLastSave makes New, Open and Quit ask through warnDialog first.
 */
boolean fileNamed,nowhereArea,saveAbility,editedSinceLastSave;

Color col, circleCol;

/**
 * offImage receives each complete frame. secondOffImage is a label-free snapshot made by
 * createDoubleBuffer before a drag or arrow move, and is copied back into offImage after every
 * preview frame to erase it.
 */
Image offImage, secondOffImage;
Graphics offGrfx, secondOffGrfx;
/**
 * Set to 800 by 600 in initVars; drawGrid, emptyScreen and paste use these same sizes as literal
 * numbers.
 */
Point windowSize;

MenuItem open, newDoc, save, saveAs, export, preferences, quit, undo, redo,
		 cut, copy, paste, delete, pasteInto, selectAll, deselectAll,transform, toFront, toBack,fillBands,hide,showGrid,snapGrid;

Menu object,view;
MenuBar pulldowns;

StringBuffer windowTitle;
/**
 * Time in milliseconds of the last plain mouse press, used for double-click detection.
 */
long doubleClick;
/**
 * Value of the os.name property; setKeyMask and the dialogs receive it.
 */
String platform;
//
//
//METHODS
//
//

/** Initializes the window and all its connected elements. Uses internally initVars(). */

public mainWindow () {

	// addNotify creates the native peer first, because createImage and getGraphics in initVars
	// only give usable results once the frame has one.
	addNotify();
	// initVars must run before resize, which reads windowSize, and before createMenubar, which
	// needs the labels that setKeyMask fills in.
	initVars();
	setBackground(Color.white);
	resize(windowSize.x,windowSize.y);
	createMenubar();refreshPulldowns();
	show();
	// Paints offImage together with the splash text, since moved is still false, and prints the
	// current shape to the console.
	update(getGraphics());
	setLayout(null);
	setTitle("Untitled");		//We start with a new file inside Abnehmen
}

//
//
//INITIALIZATION

private void initVars(){

boundingBox=new Rectangle();
boxStart=new Point(0,0);
// The shapes start empty; a shape takes part in drawing only once it holds a circle.
allCircles=new Vector[MAX_NO_SHAPES];
for (int i=0;i<MAX_NO_SHAPES;i++){
	allCircles[i]=new Vector(20);
	allCircles[i].removeAllElements();
}
// Starts as the identity order, so shape 0 is at the back and shape 6 at the front.
zorder=new int[MAX_NO_SHAPES];
for (int i=0;i<MAX_NO_SHAPES;i++){
	zorder[i]=i;
}

// Must be set before the two images are created from it.
windowSize=new Point(800,600);
secondOffImage=createImage(windowSize.x,windowSize.y);
secondOffGrfx=secondOffImage.getGraphics();
offImage=createImage(windowSize.x,windowSize.y);
offGrfx=offImage.getGraphics();
// The label text drawn into the offscreen buffer uses this nine-point font.
offGrfx.setFont(new Font("Geneva",Font.PLAIN,9));
// The font is looked up here, before the menu bar is mapped: a first lookup while AWT maps the
// menu bar can deadlock the start.
offGrfx.getFontMetrics();
getGraphics().setFont(new Font("Geneva",Font.PLAIN,9));

// NO_MASK still has its default 0 here, which is also the value setKeyMask later assigns to it on
// both platforms.
resetEventControls();
boxCenter=new double[2];
hideCircles=false;
moved=false;

bandsFilled=true;
absoluteAllSelected=false;
allSelected=new boolean[MAX_NO_SHAPES];
for (int i=0;i<MAX_NO_SHAPES;i++){
	allSelected[i]=false;
}
badCircles=new boolean[MAX_NO_SHAPES];
for (int i=0;i<MAX_NO_SHAPES;i++){
	badCircles[i]=false;
}
// Shape 0 is the first current shape; grid starts at 20 pixels and each arrow press moves 1 pixel.
cl=0;
grid=20;
cursor=1;
visibleGrid=false;	
snappedGrid=false;
clipboardCircle=null;
doubleClick=0;
lastMouseCoords=new Point(0,0);

col=GUMMI1;				//black
circleCol=FILLED_CIRCLE1;

bands=new band[MAX_NO_SHAPES];
undoBuffer=new undoList[MAX_NO_SHAPES];
redoEnabled=false;
undoEnabled=true;
for (int i=0;i<MAX_NO_SHAPES;i++){
	// Each shape gets its own undo history, so undo and redo never cross shapes.
	undoBuffer[i]=new undoList(5);
}
fileHandle=new fileHandler();
fileHandle.setFilename("Untitled");
fileNamed=false;
nowhereArea=false;
saveAbility=false;
windowTitle=new StringBuffer("");
editedSinceLastSave=false;
cursorAction=false;
// Runs last; the constructor builds the menu bar from the labels this sets.
setKeyMask();
}

/** Sets the masks for commands based on the platform's specifics */

private void setKeyMask(){

	platform=System.getProperty("os.name");
	// Only the exact names Windows 95, Windows 98 and Windows NT select the Ctrl-based branch;
	// every other os.name value takes the first branch.
	if (platform.compareTo("Windows 95")!=0 && platform.compareTo("Windows 98")!=0 && platform.compareTo("Windows NT")!=0){

		// handleEvent compares event.modifiers with these masks for equality, so a press with any
		// extra modifier held matches none of them. The four masks differ from each other on both
		// platforms, so at most one press branch runs per press.
		NO_MASK=0;						// Click
		TURN=Event.ALT_MASK;			// Alt -> Turn
		DRAW_NEW=Event.META_MASK;		// Meta -> draw a circle
		DRAW_NEW_FROM_CENTER=Event.META_MASK | Event.ALT_MASK;				// Meta+Alt -> draw a circle from center out
		MARK=Event.SHIFT_MASK;			// Shift -> mark circle
		
		OPEN=111;
		NEW=110;
		SAVE=115;
		SAVE_AS=226;
		PREFERENCES=185;
		QUIT=113;
		
		UNDO=122;
		REDO=189;
		CUT=120;
		COPY=99;
		PASTE=118;
		PASTE_AND_DISCARD=195;
		BACKSPACE=8;
		SELECT_ALL=97;
		DESELECT_ALL=140;
				
		TRANSFORM=105;
		
		BRING_TO_FRONT=196;
		SEND_TO_BACK=186;
		
		STROKE_OR_FILL=121;
		HIDE_CIRCLES_OR_SHOW_CIRCLES=180;
		HIDE_GRID_OR_SHOW_GRID=35;
		SNAP_TO_GRID=212;
		

		// In this branch the labels carry no shortcut text.
		S_OPEN="Open...";
		S_NEW="New";
		S_SAVE="Save";
		S_SAVE_AS="Save As...";
		S_EXPORT="Export...";
		S_PREFERENCES="Preferences...";
		S_QUIT="Quit";

		S_UNDO="Undo";
		S_REDO="Redo";
		S_CUT="Cut";
		S_COPY="Copy";
		S_PASTE="Paste";
		S_BACKSPACE="Clear";
		S_PASTE_AND_DISCARD="Paste and Discard";
		S_SELECT_ALL="Select All";
		S_DESELECT_ALL="Deselect All";
		
		S_TRANSFORM="Transform...";
				
		S_BRING_TO_FRONT="Bring To Front";
		S_SEND_TO_BACK="Send To Back";

		S_STROKE="Stroke";
		S_FILL="Fill";
		S_HIDE_CIRCLES="Artwork";
		S_SHOW_CIRCLES="Preview";
		S_HIDE_GRID="Hide Grid";
		S_SHOW_GRID="Show Grid";
		S_SNAP_TO_GRID="Turn Grid on";
		S_SNAPPED_TO_GRID="Turn Grid off";
		
	}else{

		NO_MASK=0;						// Click
		TURN=Event.META_MASK;			// Meta -> Turn
		DRAW_NEW=Event.CTRL_MASK;		// Ctrl -> draw a circle
		DRAW_NEW_FROM_CENTER=Event.CTRL_MASK | Event.SHIFT_MASK;				// Ctrl+Shift -> draw a circle from center out
		MARK=Event.SHIFT_MASK;			// Shift -> mark circle
		
		//control characters delivered by Ctrl+letter
		OPEN=15;
		NEW=14;
		SAVE=19;
		SAVE_AS=4;
		PREFERENCES=16;
		QUIT=17;
		
		UNDO=26;
		REDO=20;
		CUT=24;
		COPY=3;
		PASTE=22;
		PASTE_AND_DISCARD=12;
		BACKSPACE=8;
		SELECT_ALL=1;
		DESELECT_ALL=11;
				
		TRANSFORM=9;
		
		BRING_TO_FRONT=6;
		SEND_TO_BACK=2;
		
		STROKE_OR_FILL=25;
		HIDE_CIRCLES_OR_SHOW_CIRCLES=10;
		HIDE_GRID_OR_SHOW_GRID=28;
		SNAP_TO_GRID=14;
		

		// These labels include a tab and shortcut hint; since action matches on the whole string,
		// the hint is part of the command's key.
		S_OPEN="Open...  \tCtrl+o";
		S_NEW="New  \tCtrl+n";
		S_SAVE="Save  \tCtrl+s";
		S_SAVE_AS="Save As...";
		S_EXPORT="Export...";
		S_PREFERENCES="Preferences...  \tCtrl+p";
		S_QUIT="Quit  \tCtrl+q";

		S_UNDO="Undo  \tCtrl+z";
		S_REDO="Redo";
		S_CUT="Cut  \tCtrl+x";
		S_COPY="Copy  \tCtrl+c";
		S_PASTE="Paste  \tCtrl+v";
		S_BACKSPACE="Clear  \tBackspc";
		S_PASTE_AND_DISCARD="Paste and Discard";
		S_SELECT_ALL="Select All  \tCtrl+a";
		S_DESELECT_ALL="Deselect All";
		
		S_TRANSFORM="Transform...  \tCtrl+i";
				
		S_BRING_TO_FRONT="Bring To Front  \tCtrl+f";
		S_SEND_TO_BACK="Send To Back  \tCtrl+b";

		// Both labels show the same shortcut because one key toggles between filled and outlined
		// bands.
		S_STROKE="Line  \tCtrl+y";
		S_FILL="Fill  \tCtrl+y";
		S_HIDE_CIRCLES="Artwork";
		S_SHOW_CIRCLES="Preview";
		S_HIDE_GRID="Hide Grid  \tCtrl+#";
		S_SHOW_GRID="Show Grid  \tCtrl+#";
		S_SNAP_TO_GRID="Snap To Grid";
		S_SNAPPED_TO_GRID="Free From Grid";
	}
}

/** All event controls are reset to the standard of "no mask" and "no updating" */

private void resetEventControls(){

// Called after a turn completes and once during start-up.
masking=NO_MASK;
updating=NO_UPDATE;
tempCircleAction=false;
};

/** Creates the menubar, called from the constructor */

private void createMenubar(){

pulldowns=new MenuBar();
// The bar is attached before menus are added; renameMenuItem later relies on each item's parent
// being a Menu whose parent is this MenuBar.
setMenuBar(pulldowns);
Menu fileMenu = new Menu("File", true);
Menu editMenu = new Menu("Edit", true);
object=new Menu("Object", true);
view=new Menu("View", true);

open=new MenuItem(S_OPEN);
newDoc=new MenuItem(S_NEW);
save=new MenuItem(S_SAVE);
saveAs=new MenuItem(S_SAVE_AS);
export=new MenuItem(S_EXPORT);
preferences=new MenuItem(S_PREFERENCES);
quit=new MenuItem(S_QUIT);
undo=new MenuItem(S_UNDO);
redo=new MenuItem(S_REDO);
cut=new MenuItem(S_CUT);
copy=new MenuItem(S_COPY);
paste=new MenuItem(S_PASTE);
delete=new MenuItem(S_BACKSPACE);
pasteInto=new MenuItem(S_PASTE_AND_DISCARD);
selectAll=new MenuItem(S_SELECT_ALL);
deselectAll=new MenuItem(S_DESELECT_ALL);
transform=new MenuItem(S_TRANSFORM);
toFront=new MenuItem(S_BRING_TO_FRONT);
toBack=new MenuItem(S_SEND_TO_BACK);
// hide and fillBands start with the labels that match the starting state, hideCircles false and
// bandsFilled true; refreshPulldowns keeps later labels in step.
hide=new MenuItem(S_HIDE_CIRCLES);
fillBands=new MenuItem(S_STROKE);
showGrid=new MenuItem(S_SHOW_GRID);
snapGrid=new MenuItem(S_SNAP_TO_GRID);

fileMenu.add(newDoc);
fileMenu.add(open);
fileMenu.addSeparator();
fileMenu.add(save);
fileMenu.add(saveAs);
fileMenu.add(export);
fileMenu.addSeparator();
fileMenu.add(preferences);
fileMenu.addSeparator();
fileMenu.add(quit);
editMenu.add(undo);
editMenu.add(redo);
editMenu.addSeparator();
editMenu.add(cut);
editMenu.add(copy);
editMenu.add(paste);
editMenu.add(pasteInto);
editMenu.add(delete);
editMenu.addSeparator();
editMenu.add(selectAll);
editMenu.add(deselectAll);
object.add(transform);
object.addSeparator();
object.add(toFront);
object.add(toBack);
view.add(hide);
view.add(fillBands);
view.addSeparator();
view.add(showGrid);
view.add(snapGrid);
pulldowns.add(fileMenu);
pulldowns.add(editMenu);
pulldowns.add(object);
pulldowns.add(view);
}

/** refreshPulldowns() provides for the appropriate appearance--enabled or grayed out--of menu items  */
// as well as for the correct text a menu item has -> i.e., hide circles or show circles. The function  
// is called after most events. 

private void refreshPulldowns(){
	
	// grid and cursor can arrive from the preferences dialog, so they are clamped here: grid to at
	// least 1 and cursor to at least .000001.
	if (grid<1){
		grid=1;	
	}
	
	if (cursor<.000001){
		cursor=.000001;	
	}

	//enable menu items that are inactive at the moment because of no current 
	//activity, and disable them otherwise
	
	if (saveAbility==false){
		save.disable();
		saveAs.disable();
		export.disable();
		cut.disable();
		delete.disable();
		copy.disable();
		selectAll.disable();
		deselectAll.disable();
		toFront.disable();
		toBack.disable();
	}else{
		save.enable();
		saveAs.enable();
		export.enable();
		cut.enable();
		delete.enable();
		copy.enable();
		toFront.enable();
		toBack.enable();
		
		//store the current area before the loop, and restore it afterwards.
		
		int cl=this.cl;
		// The loop only reads allSelected: if any shape, even an empty one, is not selected,
		// absoluteAllSelected is cleared. Only Select All sets it true again.
		for (int i=0;i<MAX_NO_SHAPES;i++){
			this.cl=zorder[i];
			if (allSelected[this.cl] == false){
				absoluteAllSelected=false;		
			}
		}
		
		this.cl=cl;
		// When everything is selected, only Deselect All is offered, and otherwise only Select
		// All.
		if (absoluteAllSelected==true){
			selectAll.disable();
			deselectAll.enable();
		}else{
			selectAll.enable();
			deselectAll.disable();
		}
	}

	if (undoEnabled){
		undo.enable();
	}else{
		undo.disable();	
	}

	if (redoEnabled){
		redo.enable();
	}else{
		redo.disable();	
	}
		
	if (clipboardCircle==null && clipboardBand==null){
		paste.disable();
		pasteInto.disable();
	}else{
		paste.enable();
		pasteInto.enable();
	}
	
	//in case you did the shortcut, let the line read correctly, i.e. show the 
	//appropriate text
	
	if (bandsFilled==true && fillBands.getLabel()==S_FILL){
		renameMenuItem(fillBands, S_STROKE);		
	}
	if (bandsFilled==false && fillBands.getLabel()==S_STROKE){
		renameMenuItem(fillBands, S_FILL);		
	}

	if (hideCircles==true && hide.getLabel()==S_HIDE_CIRCLES){
		renameMenuItem(hide, S_SHOW_CIRCLES);		
	}
	if (hideCircles==false && hide.getLabel()==S_SHOW_CIRCLES){
		renameMenuItem(hide, S_HIDE_CIRCLES);		
	}

	if (visibleGrid==true && showGrid.getLabel()==S_SHOW_GRID){
		renameMenuItem(showGrid, S_HIDE_GRID);		
	}
	if (visibleGrid==false && showGrid.getLabel()==S_HIDE_GRID){
		renameMenuItem(showGrid, S_SHOW_GRID);		
	}
	if (snappedGrid==true && snapGrid.getLabel()==S_SNAP_TO_GRID){
		renameMenuItem(snapGrid, S_SNAPPED_TO_GRID);		
	}
	if (snappedGrid==false && snapGrid.getLabel()==S_SNAPPED_TO_GRID){
		renameMenuItem(snapGrid, S_SNAP_TO_GRID);		
	}

	// Transform needs at least one circle in the current shape, because the dialog opens on one of
	// its circles.
	if ((allCircles[cl].size()>=1) && (cl>=0)){
		transform.enable();
	}else{
		transform.disable();
	}

	// A grid of 1 means no grid, so Show Grid is disabled.
	if (grid==1){showGrid.disable();}else{showGrid.enable();}
	
	//we set a flag in mouse-clicks in void if the user clicks in
	//an empty area
	
	if (nowhereArea){
		cut.disable();
		copy.disable();
		delete.disable();
		selectAll.disable();
	}else{
		cut.enable();
 		copy.enable();
		delete.enable();
		selectAll.enable();
	}

	// The title is rebuilt from the file handler's name on every call, so a Save As shows up on
	// the next refresh.
	windowTitle.setLength(0);
	windowTitle.append(fileHandle.filename.toString());
	setTitle(windowTitle.toString());
}

/** renameMenuItem() set the right text (in the method refreshPulldowns) when the current shape is */ 
//changed from filled to unfilled, or hidden to not hidden. It replaces the currently visible text with new text

private void renameMenuItem(MenuItem item, String newLabel){

	// The frame's menu bar is detached, the menu is removed from the bar, the item is relabelled,
	// and then the menu is added back and the bar reattached. Every item passed here belongs to
	// view, the last menu, so adding it back at the end keeps the menu order.
	Menu parent=(Menu)item.getParent();
	MenuBar mainmenu=(MenuBar)parent.getParent();		
	remove(mainmenu);
	mainmenu.remove(parent);
	item.setLabel(newLabel);
	mainmenu.add(parent);
	setMenuBar(mainmenu);
}

/** setAngles() sets the angles of two connected circles according that they are LL, RR, LR oder RL */
//calculated.

private void setAnglesLL(circle circ, circle nextCirc, double X, double Y, double dist){


	//arc around large circle (could be drawn from positive X-axis)
    if (Math.abs((nextCirc.radius-circ.radius)/dist)>1.0){
						// A tangent touching both circles on the same side needs |r2-r1| no larger
						// than the distance between centres. For example radii 20 and 50 with
						// centres 20 apart give 30/20 = 1.5, which marks the shape bad. The method
						// then returns without touching the angles, and setAngles skips the
						// remaining pairs.
						badCircles[cl]=true;
        return;
    }else{
   		badCircles[cl]=false;
		}
	//both lines with counterclockwise orientation
	if (X>=0){
	    // atan(Y/X) gives the direction between the centres only within plus or minus 90 degrees,
	    // so X<0 takes the other branch. For example, circles of radius 10 at (0,0) and (100,0)
	    // give acos(0) = pi/2 and ausfall = pi/2, so both touching points lie 10 pixels down the
	    // screen, at (0,10) and (100,10).
	    circ.ausfall=Math.PI-Math.acos((nextCirc.radius-circ.radius)/dist)+Math.atan(Y/X);
	    nextCirc.einfall=circ.ausfall;
	}
	if (X<0){
	    // This is the X>=0 formula with pi added to atan to get the true direction, then reduced
	    // by 2 pi.
	    circ.ausfall=0-Math.acos((nextCirc.radius-circ.radius)/dist)+Math.atan(Y/X);
	    nextCirc.einfall=circ.ausfall;
	}
}

private void setAnglesRR(circle circ, circle nextCirc, double X, double Y, double dist){

	//arc around large circle (could be drawn from positive X-axis)
    if (Math.abs((nextCirc.radius-circ.radius)/dist)>1.0){
    		badCircles[cl]=true;
			return;
    }else{
  		badCircles[cl]=false;
		}
	//both lines with clockwise orientation
	if (X>=0){
		
	    // Mirrors the LINKS case across the line between centres, taking acos with the other sign.
	    // The X<0 form again differs by a full turn after pi is added to atan.
	    circ.ausfall=Math.PI+Math.acos((nextCirc.radius-circ.radius)/dist)+Math.atan(Y/X);
	    nextCirc.einfall=circ.ausfall;
	}
	if (X<0){
	    circ.ausfall=Math.acos((nextCirc.radius-circ.radius)/dist)+Math.atan(Y/X);
	    nextCirc.einfall=circ.ausfall;
	}
}

private void setAnglesLR(circle circ, circle nextCirc, double X, double Y, double dist){

	//arc with two tangents around
    if (Math.abs((nextCirc.radius+circ.radius)/dist)>1.0){
						// A crossing tangent needs r1+r2 no larger than the distance, which means
						// the circles must not overlap. For example two radii of 30 with centres
						// 50 apart give 60/50, which marks the shape bad.
						badCircles[cl]=true;
        return;
    }else{
    		badCircles[cl]=false;
		}
	if (X>=0){
	    // The line leaves circ and enters nextCirc on opposite sides, so einfall is ausfall plus
	    // pi. For example, radius 10 at (0,0) and at (100,0) gives acos(0.2) of about 78.5
	    // degrees, so the tangent runs from about (2.0,9.8) to (98.0,-9.8).
	    circ.ausfall=Math.acos((nextCirc.radius+circ.radius)/dist)+Math.atan(Y/X);
	    nextCirc.einfall=circ.ausfall+Math.PI;
	    
	}
	if (X<0){
	    circ.ausfall=Math.PI+Math.acos((nextCirc.radius+circ.radius)/dist)+Math.atan(Y/X);
	    nextCirc.einfall=circ.ausfall+Math.PI;
	}
}

private void setAnglesRL(circle circ, circle nextCirc, double X, double Y, double dist){

	//arc with two tangents around
    if (Math.abs((nextCirc.radius+circ.radius)/dist)>1.0){
						badCircles[cl]=true;
        return;
    }else{
    		badCircles[cl]=false;
		}
	if (X>=0){
	    // The opposite crossing tangent uses the negative acos; X<0 adds pi to atan for the true
	    // direction.
	    circ.ausfall=-Math.acos((nextCirc.radius+circ.radius)/dist)+Math.atan(Y/X);
	    nextCirc.einfall=circ.ausfall+Math.PI;
	    
	}
	if (X<0){
	    circ.ausfall=-Math.acos((nextCirc.radius+circ.radius)/dist)+Math.atan(Y/X)+Math.PI;
	    nextCirc.einfall=circ.ausfall+Math.PI;
	}
}

/** newArchitex() redraws all shapes and labels into the offscreen image  */

public void newArchitex(boolean markEdited,boolean withLabels){

int cl;
		
// markEdited true marks the drawing as edited; false leaves the mark unchanged, so only saving
// clears it. Shapes are drawn in zorder so later ones cover earlier ones.
cl=this.cl;
// Shown for the duration of the full redraw and reset at its end.
setCursor(Frame.WAIT_CURSOR);
if (markEdited!=false){
	this.editedSinceLastSave=markEdited;
}
// Each frame is rebuilt from a blank 800 by 600 area.
emptyScreen(offGrfx);

//redraw of the bands is the plain way to deal
//with circle sets
for(int i=0;i<MAX_NO_SHAPES;i++){
	// Each non-empty shape is made current in turn, because setAngles, fillBands, drawCircles and
	// drawRest all work on this.cl.
	this.cl=zorder[i];	
	if (allCircles[this.cl].size()>0){

		// Angles are recomputed on every redraw, so any change to centres, radii or directions is
		// picked up here; a lone circle has no tangents to compute.
		if (enoughCircles(this.cl)){
			setAngles();
		}
		// Bands are filled as polygons unless circles are hidden or outline mode is on; in that
		// case drawRest strokes the arcs and tangent lines.
		if (hideCircles!=true && bandsFilled){
			fillBands();
		}else{
			drawCircles(false,circleCol);
			drawRest();
		}
	}
}
			
//labels are drawn after all other pictures to prevent them 
//from being hidden
for(int i=0;i<MAX_NO_SHAPES;i++){
	
	this.cl=zorder[i];	
	// withLabels false skips labels; createDoubleBuffer uses this so its clean snapshot carries
	// none.
	if (withLabels){
		for (int index=0;index<allCircles[this.cl].size();index++){
			drawLabel((circle)allCircles[this.cl].elementAt(index),offGrfx);
		}
	}
}
// Restored before drawGrid and resetHighlights.
this.cl=cl;
// The grid is drawn over the shapes, so its dots stay visible on filled bands.
if (visibleGrid){
	drawGrid();	
}
// Afterwards every circle of a selected shape counts as highlighted, so noOfCirclesChosen,
// deleteCircle and the move methods treat the whole band as chosen.
resetHighlights();
setCursor(Frame.DEFAULT_CURSOR);
}

/** resetHighlights() highlights every circle of a selected shape */ 

private void resetHighlights(){

// This only adds highlights; downlightCircles is what removes them.
for(int index1=0;index1<MAX_NO_SHAPES;index1++){
	for (int index2=0;index2<allCircles[index1].size();index2++){
		circle circ=(circle)allCircles[index1].elementAt(index2);
		if (allSelected[index1]==true){
			circ.highlight();			
		}
	}
}
}

/** drawGrid() shows the grid  */ 

private void drawGrid(){

	// Draws single-pixel dots at each multiple of grid inside 800 by 600, excluding the 0 row and
	// column; a grid of 20 gives 39 by 29, that is 1131 dots.
	if (grid>1){
		offGrfx.setColor(GRID_COLOR);
		for (int i=grid;i<800;i+=grid){
			for (int j=grid;j<600;j+=grid){
				offGrfx.drawLine(i,j,i,j);
			}
		}
	}
}

/** paint() shows the splash screen */

public void paint(Graphics g){
// The splash text is drawn only on the screen and not into offImage, so the first repaint after a
// mouse press removes it.
g.drawImage(offImage,0,0,null);
if (moved!=true){
	g.setFont(new Font("Geneva",Font.PLAIN,9));
	g.setColor(Color.black);
    g.drawString("Abnehmen Prerelease",21,41);
    g.drawString("Copyright\u00A9 1998-01 Jan Muster. All Rights ",21,55);
    g.drawString("Reserved. Engineering: Eva Beispiel, Tom Probe, ",21,69);
    g.drawString("Lea Exempel",21,83);
    g.drawString("We provide no warranties for Abnehmen. Use it at ",21,97);
    g.drawString("your own risk. ",21,111);
    g.drawString("Users may use this version of Abnehmen at no cost, ",21,125);
    g.drawString("but may not ship/distribute Abnehmen with a product ",21,139);
    g.drawString("or resell it or exhibit it without prior written ",21,153);
    g.drawString("permission from Jan Muster.",21,167);
    g.drawString("If you have access to a BBS, gopher, WWW or ftp site, ",21,181);
    g.drawString("unguarded computer, whatever\u2026 Please upload ",21,195);
    g.drawString("Sample Soft. ",21,209);
    g.drawString("All distribution must be non-profit. Otherwise: act ",21,223);
    g.drawString("contagious.",21,237);
    g.drawString("Contact: Sample Soft, Musterweg 1, ",21,251);
    g.drawString("00000 Exampletown, Germany",21,265);
    g.drawString("contact@samplesoft.example ",21,279);
	g.drawString("Update and Info from www.samplesoft.example ",21,293);
}
}

/** update() currently handles debugging output  */

public void update(Graphics g){
	// Overrides the default clear-then-paint, because offImage covers the whole area anyway. It
	// then prints the current shape's circles, with angles turned from radians into degrees.
	paint(g);


//#########DEBUGGING
//#########PRINT TO JAVA CONSOLE###
for (int index=0;index<allCircles[this.cl].size();index++){
	circle circ=(circle)allCircles[this.cl].elementAt(index);
	System.out.println("no: "+circ.index);
	System.out.println(
		"Zentrum: "+circ.zentrum[0]+" "+circ.zentrum[1]+
		"  radius: "+circ.radius
	);
	System.out.println(
		"einfall: "+circ.einfall*360/(2.0*Math.PI)+
		"  ausfall: "+circ.ausfall*360/(2.0*Math.PI)
	);
	System.out.println(
		"startpt: "+circ.startpt[0]+" "+circ.startpt[1]+
		"  stoppt: "+circ.stoppt[0]+" "+circ.stoppt[1]
	);
	System.out.println();
}
}

/** drawGummiBogen() calculates the angles for each circle and draws it accordingly*/

private void drawGummiBogen(circle circ, int cl){
double ausDeg,einDeg;
int startDeg;
int drehDeg;
    
    //convert from rad to degrees
    einDeg=-circ.einfall*360/(2*Math.PI);
    if (einDeg < 0){
        einDeg+=360;
    }
        
    ausDeg=-circ.ausfall*360/(2*Math.PI);
    if (ausDeg < 0){
        ausDeg+=360;
    }
    
    // With only one circle there are no tangent points to join, so no arc is drawn.
    if (enoughCircles(cl)){
        
        startDeg=Math.round((float)einDeg);
        
        // The raw sweep is the rounded difference between the exit and entry angles.
        drehDeg=Math.round((float)(ausDeg-einDeg));
	
        // wrap the sweep angle according to the turning direction
        if (drehDeg < 0 && circ.drehung==LINKS){
            drehDeg+=360;
        }
        if (drehDeg > 0 && circ.drehung==RECHTS){
            drehDeg-=360;
        }
        offGrfx.setColor(COLOR_SHAPE_OUTLINE);
        
        //the arc of the band around this circle
        offGrfx.drawArc(
        	circ.ecke.x,
        	circ.ecke.y,
        	circ.durchmesser,
        	circ.durchmesser,
       		startDeg,
        	drehDeg
        );
    }
}

/** drawRest() Handles the redraw of a circle's everything else but its circle, i.e. its */
//tangent bands.

private void drawRest(){

// Each circle's arc is drawn first, then the tangent lines; nothing is drawn for a shape with
// fewer than two circles.
if (enoughCircles(cl)){
	for (int index=0;index<allCircles[this.cl].size();index++){
		drawGummiBogen((circle)allCircles[this.cl].elementAt(index),this.cl);
	}
	drawRubberband(this.cl);
}
}

/** drawCircles() draws each single circle  */

private void drawCircles(boolean filled,Color circleColor){
	
if (allCircles[this.cl].size()>0){
	for (int i=0;i<allCircles[cl].size();i++){
		circle circ=(circle)allCircles[this.cl].elementAt(i);		
		offGrfx.setColor(circleColor);
		// ecke is the top-left corner of the circle's bounding square and durchmesser is its side.
		if (filled){
			offGrfx.fillOval(circ.ecke.x,circ.ecke.y,circ.durchmesser,circ.durchmesser);
		}
	} 
}   
}

/** drawLabel() draws each single label  */

private void drawLabel(circle circ, Graphics g){

	StringBuffer tempStr=new StringBuffer();
	
	// Labels appear for highlighted circles and for every circle of a selected shape. The shape
	// number comes from this.cl, so callers must set cl to the circle's shape first, as
	// newArchitex and getTouchedCircles do.
	if (circ.isHighlighted() || allSelected[this.cl]){
		if (nowhereArea!=true){
	    	offGrfx.setColor(Color.black);
	    	if (hideCircles!=true){
	    		// XOR with white while circles are shown makes the black text flip to white where
	    		// it crosses a filled black band, so it stays readable.
	    		offGrfx.setXORMode(LABEL_COLOR);
	    	}
	    	// The first line shows one-based shape and circle numbers; for example shape 0, circle
	    	// index 2 reads "1,3".
	    	tempStr.append(""+(this.cl+1)+","+(circ.index+1));
	    	labelIt(tempStr.toString(),9,circ,g);
	    	tempStr.setLength(0);
	    	if (circ.drehung==LINKS){
	    		tempStr.append("CCW");
	    	}
	    	if (circ.drehung==RECHTS){
	    		tempStr.append("CW");    	
	    	}
	    	// The five lines sit 13 pixels apart, at offsets 9, 22, 35, 48 and 61, next to the
	    	// circle.
	    	labelIt(tempStr.toString(),22,circ,g);
	    	tempStr.setLength(0);
	    	tempStr.append(twoDigitString(circ.zentrum[0]));
	    	labelIt(tempStr.toString(),35,circ,g);
	    	tempStr.setLength(0);
	    	tempStr.append(twoDigitString(circ.zentrum[1]));
	    	labelIt(tempStr.toString(),48,circ,g);
	    	tempStr.setLength(0);
	    	// The fifth line shows the diameter rather than the radius.
	    	tempStr.append(twoDigitString(circ.radius*2.0));
	    	labelIt(tempStr.toString(),61,circ,g);
	    	tempStr.setLength(0);
	    	if (hideCircles!=true){
		    	offGrfx.setPaintMode();
	    	}
      }
   }
}

/** labelIt() draws the lines of text beneath each other  */

private void labelIt(String str, int off, circle circ, Graphics g){

	// Text starts 5 pixels to the right of the circle's bounding square, measured down from its
	// top.
	g.drawString(str,circ.ecke.x+circ.durchmesser+5,circ.ecke.y+off);
}

/** twoDigitString() calculates the two digit number needed for the label  */

private String twoDigitString(double num){

	// Cuts or pads the decimal text of num to two places without rounding. For example 12.5
	// becomes "12.50", 3.14159 becomes "3.14", 2.999 becomes "2.99", and 12.0 becomes "12.00".
	StringBuffer tempStr=new StringBuffer();
	int found=0;
	int point=0;
	
	tempStr.append(num);
	for (int i=0;i<tempStr.length();i++){
		if (tempStr.charAt(i)=='.'){
			found=1;
			point=i+1;
		}
	}
	if (found!=0 && tempStr.length() == point+1){
		tempStr.append("0");
	}else
	if (found!=0  && tempStr.length() > point+2){
		tempStr.setLength(point+2);
	}
	if (found == 0){
		tempStr.append(".00");
	}
	return (tempStr.toString());
}

/** noOfCirclesChosen() checks if there is just one circle selected or more than one, and */
//acts accordingly.

private int noOfCirclesChosen(){
	
// Counts highlighted circles across all shapes but stops at two, so a result of 2 means two or
// more.
int noOfCircles=0;
int cl;

cl=this.cl;
for (int j=0;j<MAX_NO_SHAPES;j++){
	this.cl=zorder[j];	
	for (int i=0;i<allCircles[this.cl].size();i++){
		circle circ=(circle) allCircles[this.cl].elementAt(i);
		if (circ.isHighlighted()){
			noOfCircles++;
		}
		if (noOfCircles>=2){
			// this.cl is borrowed by the loop, so the early return must restore it too.
			this.cl=cl;
			return 2;
		}
	}
}
this.cl=cl;
return noOfCircles;
}

/** getLastHighlightedCircle() gets the highlighted circle  */

private int getLastHighlightedCircle(int cl){

// Returns the index field, not the position, of the last highlighted circle in the list, or -1 if
// none is highlighted; callers pass it to elementAt, which relies on index matching position.
circle circ;
int indx=-1;
	
	for (int i=0;i<allCircles[cl].size();i++){
	    circ=(circle) allCircles[cl].elementAt(i);
	    if (circ.isHighlighted()){
	    	indx=circ.index;
	    }
	}
	return(indx);
}

/** downlightCircles() unhighlights all circles  */

private void downlightCircles(){
	
int cl;	

	// Removes highlights in every shape, not just the current one.
	cl=this.cl;
  	for (int i=0;i<MAX_NO_SHAPES;i++){
 		this.cl=zorder[i];
 		for (int j=0;j<allCircles[this.cl].size();j++){
 			((circle)allCircles[this.cl].elementAt(j)).downlight();
 		}
	}
	this.cl=cl;
}	

/** enoughCircles() is used to ask if you have got enough circles to form a valid area  */

private boolean enoughCircles(int cl){
	// Two circles are the minimum for tangents; a single circle is drawn as a plain disc by
	// fillBands.
	if (allCircles[cl].size()>=2){
	    return true;
	}else{
	    return false;
	}
}

/** setAngles() schaut, whether the arcs forms an arc around a circle, two tangents around  */
// or two tangents across. The according subroutine is called and gets the angles alias einfallswinkel/ //ausfallswinkel and sets a new starting point and point of ending.

private void setAngles(){
	
int i;
circle circ,nextCirc;
double dist,X,Y;
int size=allCircles[cl].size();

	// Cleared first, so a result of bad only reflects this run.
	badCircles[cl]=false;
	// Appending the first circle again lets the pair (last, first) be handled by the same i+1 code
	// that closes the ring. It is removed at the end, so nothing may return in between.
	allCircles[cl].addElement(allCircles[cl].elementAt(0));
	for (i=0;i<size;i++){
		// Once one pair fails, the remaining pairs keep their previous angles and points.
		if (badCircles[cl] == false){
  	    	circ=(circle)allCircles[cl].elementAt(i);
  	    	nextCirc=(circle) allCircles[cl].elementAt(i+1);
  	    	X=nextCirc.zentrum[0]-circ.zentrum[0];
  	    	Y=nextCirc.zentrum[1]-circ.zentrum[1];
  	    	dist=Math.sqrt(
  	    		Math.pow(X,2.0)+Math.pow(Y,2.0)
  	    	);
  	    
			if (circ.drehung==LINKS && nextCirc.drehung==LINKS){
				setAnglesLL(circ,nextCirc,X,Y,dist);
			}
			if (circ.drehung==RECHTS && nextCirc.drehung==RECHTS){
				setAnglesRR(circ,nextCirc,X,Y,dist);
			}
			if (circ.drehung==LINKS && nextCirc.drehung==RECHTS){
				setAnglesLR(circ,nextCirc,X,Y,dist);
			}
			if (circ.drehung==RECHTS && nextCirc.drehung==LINKS){
				setAnglesRL(circ,nextCirc,X,Y,dist);
			}
       		// The tangent leaves circ at angle ausfall on its rim and enters nextCirc at einfall
       		// on its rim. In the LINKS example above these give startpt (0,10) and stoppt
       		// (100,10).
       		circ.setStartPunkt(
            	circ.zentrum[0]+Math.cos(circ.ausfall)*(circ.radius),
            	circ.zentrum[1]+Math.sin(circ.ausfall)*(circ.radius)
        	);
        	nextCirc.setStopPunkt(
            	nextCirc.zentrum[0]+Math.cos(nextCirc.einfall)*(nextCirc.radius),
            	nextCirc.zentrum[1]+Math.sin(nextCirc.einfall)*(nextCirc.radius)
        	);
 		}
	}
	allCircles[cl].removeElementAt((allCircles[cl].size())-1);
}

/** drawRubberband() handles the rubberbands drawing  */

private void drawRubberband(int cl){
	
circle circ,nextCirc;
int i;
int size=allCircles[cl].size();

	// Uses the same temporary wrap-around element as setAngles, so the last circle's line runs
	// back to the first circle.
	allCircles[cl].addElement(allCircles[cl].elementAt(0));
	for (i=0;i<size;i++){
		circ=(circle) allCircles[cl].elementAt(i);
    	nextCirc=(circle) allCircles[cl].elementAt(i+1);
	    offGrfx.setColor(COLOR_SHAPE_OUTLINE);
	    offGrfx.drawLine(
    	   	(int)Math.round(circ.startpt[0]),
        	(int)Math.round(circ.startpt[1]),
        	(int)Math.round(nextCirc.stoppt[0]),
        	(int)Math.round(nextCirc.stoppt[1])
    	);
	}
	allCircles[cl].removeElementAt(allCircles[cl].size()-1);
}

/** lineUp() aligns the current position to the next grid that's currently adapted  */

private double [] lineUp(double [] src){

	
	// Snaps each coordinate to the nearest multiple of grid. For example, with grid 20, 47 becomes
	// 40 and 51 becomes 60. When snapping is off, the argument itself is returned.
	if (snappedGrid){
		double [] val=new double [2];
		val[0]=(int)(grid*Math.round(src[0]/grid));
		val[1]=(int)(grid*Math.round(src[1]/grid));
		return(val);
	}else{
		return(src);		
	}
}

private double lineUp(double src){
	
	if (snappedGrid){
		double val;
		val=(int)(grid*Math.round(src/grid));
		return(val);
	}else{
		return(src);		
	}
}

/**
 * Snaps the centre of a square of side addon and then returns its corner. For example grid 20,
 * corner (33,48) and addon 30 give centre (48,63), then (40,60), then corner (25,45). An addon of
 * 1 halves to 0 in integer division, so the point itself is snapped.
 */
private Point lineUp(Point src, int addon){

	
	if (snappedGrid){
		double val[]=new double[2];
		double dst[]=new double[2];
		
		Point dstPoint=new Point(0,0);
		dst[0]=src.x+addon/2;
		dst[1]=src.y+addon/2;
		val[0]=(int)(grid*Math.round(dst[0]/grid));
		val[1]=(int)(grid*Math.round(dst[1]/grid));
		dstPoint.x=(int)Math.round(val[0]-addon/2);
		dstPoint.y=(int)Math.round(val[1]-addon/2);
		return(dstPoint);
	}else{
		return(src);		
	}
}

/** addCircle() adds a circle to the set */

private void addCircle(Point src, int size){

	// src is the top-left corner and size the diameter. The undo snapshot is taken before the list
	// changes.
	if (grid>1){src=lineUp(src,size);}
	undoBuffer[cl].set(allCircles[cl]);
	undoEnabled=true;
	downlightCircles();
	// The new circle is appended, so its index is the current size, and it turns RECHTS.
	circle circ=new circle(allCircles[cl].size(),src,size,RECHTS,true);
	allCircles[cl].addElement(circ);
	if (enoughCircles(cl)){
		setAngles();
	}
	// If the new circle makes a tangent impossible, it is dropped again and the angles are
	// recomputed for the shorter ring; the undo snapshot has already been recorded by then.
	if (badCircles[cl]==false){
		circ.highlight();
		newArchitex(true,true);
	}else{
		allCircles[cl].setSize(allCircles[cl].size()-1);
		if (enoughCircles(cl)){
			setAngles();
		}
	}
}

/**
 * Same flow as the corner form, but with a centre and a radius; used by drawing from the centre
 * and by paste.
 */
private void addCircle(double [] src, double radius){

	if (grid>1){src=lineUp(src);}
	undoBuffer[cl].set(allCircles[cl]);
	undoEnabled=true;
	downlightCircles();
	circle circ=new circle(allCircles[cl].size(),src,radius,RECHTS,true);
	allCircles[cl].addElement(circ);
	if (enoughCircles(cl)){
		setAngles();
	}
	if (badCircles[cl]==false){
		circ.highlight();
		newArchitex(true,true);
	}else{
		allCircles[cl].setSize(allCircles[cl].size()-1);
		if (enoughCircles(cl)){
			setAngles();
		}
	}
	
}

/** insertCircle() inserts the clipboard circle behind the last highlighted circle  */

private void insertCircle(){
	
double [] dst=new double[2];
// The clipboard circle goes after the last highlighted circle, at the midpoint between it and the
// next circle.
int indx=getLastHighlightedCircle(cl);
	
	// With no circle highlighted, the clipboard circle goes after the last one.
	if (indx<0){indx=allCircles[cl].size()-1;}
	undoBuffer[cl].set(allCircles[cl]);
	undoEnabled=true;
	// After the last circle, the next one is the first circle. For example centres (100,100) and
	// (200,140) put the new circle at (150,120).
	if ((indx)==(allCircles[cl].size()-1)){
		dst[0]=(((circle)allCircles[cl].firstElement()).zentrum[0]+((circle)allCircles[cl].lastElement()).zentrum[0])/2.0;
		dst[1]=(((circle)allCircles[cl].firstElement()).zentrum[1]+((circle)allCircles[cl].lastElement()).zentrum[1])/2.0;
	}else{
		dst[0]=(((circle)allCircles[cl].elementAt(indx+1)).zentrum[0]+((circle)allCircles[cl].elementAt(indx)).zentrum[0])/2.0;
		dst[1]=(((circle)allCircles[cl].elementAt(indx+1)).zentrum[1]+((circle)allCircles[cl].elementAt(indx)).zentrum[1])/2.0;
	}
	downlightCircles();
	circle circ=new circle(indx+1,dst,clipboardCircle.radius,clipboardCircle.drehung,true);
	allCircles[cl].insertElementAt(circ,indx+1);
	if (enoughCircles(cl)){
		setAngles();
	}
	if (badCircles[cl]==false){
		// Indexes are renumbered only when the insertion stands, so later index-based lookups
		// still match positions.
		for (int i=0;i<allCircles[cl].size();i++){((circle)allCircles[cl].elementAt(i)).index=i;}
		newArchitex(true,true);
	}
	// A rejected insertion, or a shape left with fewer than three circles, is taken back out and
	// the angles are recomputed.
	if (badCircles[cl]==true || allCircles[cl].size()<3){
		allCircles[cl].removeElementAt(indx+1);
		if (enoughCircles(cl)){
			setAngles();
		}
	}
}

/** updateCircle() recalculates the area that will be affected when a circle got altered  */

private void updateCircle(int action,double x, double y, boolean smooth){
	
circle circ;
double[] dst;
double radius,dist,X,Y;

	// circ is a copy of tempCircle before the change, while tempCircle is the live element. The
	// change is applied to tempCircle and undone if setAngles reports the band as bad.
	circ=new circle(tempCircle.index,tempCircle.zentrum,tempCircle.radius,tempCircle.drehung,true);
	if (action==POS_UPDATE){
		double [] pt=new double[2];

		dst=circ.zentrum;
		// Snapped moves place the centre on the grid. Unsnapped moves add back the fractional part
		// of the old centre, because x and y come from whole mouse pixels; for example a centre at
		// 100.4 dragged by 30 ends at 130.4.
		if (snappedGrid==true && smooth!=true){
			pt[0]=x;
			pt[1]=y;
			pt=lineUp(pt);
			tempCircle.moveTo(pt);
		}else{
			if (smooth == true){
				pt[0]=x;
				pt[1]=y;
			}else{
				pt[0]=x+(circ.zentrum[0]-(int)(circ.zentrum[0]));
				pt[1]=y+(circ.zentrum[1]-(int)(circ.zentrum[1]));
			}
			tempCircle.moveTo(pt);
		}
		if (enoughCircles(cl)){
			setAngles();
		}
		if (badCircles[cl]==true){
			tempCircle.moveTo(dst);
			if (enoughCircles(cl)){
				setAngles();
			}					 
		}
	}
	// The new radius is the distance from the centre to the mouse. For example centre (100,100)
	// and mouse (130,140) give 50.
	if (action==SIZE_UPDATE){
		X=(x-circ.zentrum[0]);
		Y=(y-circ.zentrum[1]);
		dist=Math.sqrt((Math.pow(X,2.0)+Math.pow(Y,2.0)));
		if (snappedGrid){dist=lineUp(dist);}
		radius=circ.radius;
		tempCircle.resize(dist);
		if (enoughCircles(cl)){
			setAngles();
		}
		if (badCircles[cl]==true){
			tempCircle.resize(radius);
			if (enoughCircles(cl)){
				setAngles();
			}					 
		}
		tempCircle.highlight();

	}
	// A turn that breaks the band is undone by turning once more.
	if (action==SPIN_UPDATE){
		tempCircle.turn();
		if (enoughCircles(cl)){
			setAngles();
		}
		if (badCircles[cl]==true){
			tempCircle.turn();
			if (enoughCircles(cl)){
				setAngles();
			}					 
		}
	}
	newArchitex(true,true);
	// The pre-change copy is put in place just while undoBuffer.set runs, and then tempCircle goes
	// back. This way the undo history receives the list as it stood before the change.
	allCircles[cl].setElementAt(circ,circ.index);
	undoBuffer[cl].set(allCircles[cl]);
	undoEnabled=true;
	allCircles[cl].setElementAt(tempCircle,tempCircle.index);
}

/** updateSomeCircles() sets the position of a band defined as many circles in the set */

private void updateSomeCircles(double x, double y){
	
// Moves every highlighted circle, and every circle of a selected shape, by minus (x,y). Callers
// pass start minus end: for example a press at (50,50) released at (80,60) passes (-30,-10), so
// centres shift by +30 and +10. No undo snapshot is taken; the following redraw recomputes the
// angles.
double[] point=new double[2];
int cl;

cl=this.cl;
for (int i=0;i<MAX_NO_SHAPES;i++){
	this.cl=zorder[i];
	for (int j=0;j<allCircles[this.cl].size();j++){
		circle circ=(circle) allCircles[this.cl].elementAt(j);
		if (circ.isHighlighted() || allSelected[this.cl]){
			point[0]=circ.zentrum[0]-x;
			point[1]=circ.zentrum[1]-y;
			circ.moveTo(point);
		}
	}
}
this.cl=cl;
newArchitex(true,true);
}

/** emptyScreen() handles the clear drawing  */

private void emptyScreen(Graphics g){
	
	// Uses the fixed 800 by 600 size rather than windowSize.
	g.clearRect(0,0,800,600);
}

/** getTouchedCircles() captures the circles which lie inside the bounding box  */

private void getTouchedCircles(){

// Across all shapes, a circle whose rounded centre lies inside the marquee is highlighted and
// labelled immediately, and every other circle is un-highlighted.
circle circ;
int cl;

cl=this.cl;
for (int i=0;i<MAX_NO_SHAPES;i++){
	this.cl=zorder[i];	
	for (int j=0;j<allCircles[this.cl].size();j++){
		circ=(circle) allCircles[this.cl].elementAt(j);
		if (boundingBox.inside((int)Math.round(circ.zentrum[0]),(int)Math.round(circ.zentrum[1]))==true){			
			offGrfx.setColor(Color.black);
			drawLabel(circ,offGrfx);
			circ.highlight();
		}else{
			circ.downlight();
		}
	}
}
this.cl=cl;
}

/** drawMultipleSelector() handles feedback to the users in any case like multiple circle selection  */

private void drawMultipleSelector(int a, int b){

// Normalises the box so width and height are positive. For example a start of (100,100) with the
// mouse at (60,130) gives x 60, y 100, width 40, height 30.
int xdir=1,ydir=1;
	
	if (a-boxStart.x < 0){xdir=-1;}
	if (b-boxStart.y < 0){ydir=-1;}
	if (xdir==-1){boundingBox.x=a;}
	if (xdir==1){boundingBox.x=boxStart.x;}
	if (ydir==-1){boundingBox.y=b;}
	if (ydir==1){boundingBox.y=boxStart.y;}
	boundingBox.resize(Math.abs(a-boxStart.x),Math.abs(b-boxStart.y));
	offGrfx.setColor(Color.black);
	offGrfx.drawRect(boundingBox.x,boundingBox.y,boundingBox.width,boundingBox.height);
	getTouchedCircles();
	// The preview is shown on screen, and then offImage is restored from the clean snapshot so the
	// next drag event starts from an unmarked frame; the other preview methods end the same way.
	getGraphics().drawImage(offImage, 0, 0, null);
	offGrfx.drawImage(secondOffImage, 0, 0, null);
}

/** drawBoundingBoxEdged() handles feedback to the users in any case like drawing circle  */

private void drawBoundingBoxEdged(int a, int b){

// The preview is a circle in a square whose side is the larger of the two drag distances, grown
// from boxStart toward the mouse. For example start (100,100) with the mouse at (70,140) gives
// side 40 at (60,100).
int size=0;
int xdir=1,ydir=1;

	if (a-boxStart.x < 0){xdir=-1;}
	if (b-boxStart.y < 0){ydir=-1;}
	if (Math.abs(a-boxStart.x) > Math.abs(b-boxStart.y)){
		size=Math.abs(a-boxStart.x);
	}else{
		size=Math.abs(b-boxStart.y);
	}
	if (xdir==-1){boundingBox.x=boxStart.x-size;}
	if (xdir==1){boundingBox.x=boxStart.x;}
	if (ydir==-1){boundingBox.y=boxStart.y-size;}
	if (ydir==1){boundingBox.y=boxStart.y;}
	// Snapping applies to the radius, so the diameter moves in steps of twice the grid; for
	// example side 50 with grid 20 becomes 40.
	if (grid>1){size=(int)Math.round(lineUp(size/2.0)*2.0);}

	offGrfx.setColor(Color.black);
	boundingBox.resize(size,size);
	offGrfx.drawOval(boundingBox.x,boundingBox.y,boundingBox.width,boundingBox.height);
	getGraphics().drawImage(offImage, 0, 0, null);
	offGrfx.drawImage(secondOffImage, 0, 0, null);
}

/** drawBoundingBoxCentered() handles feedback to the users in any case like drawing circle from the center out  */

private void drawBoundingBoxCentered(int a, int b){

double X,Y;

	X=(a-boxCenter[0]);
	Y=(b-boxCenter[1]);
	// Stored in boxRadius because the release in handleEvent passes it to addCircle.
	boxRadius=Math.sqrt((Math.pow(X,2.0)+Math.pow(Y,2.0)));
	if (grid>1){boxRadius=lineUp(boxRadius);}

	offGrfx.setColor(Color.black);
	offGrfx.drawOval(
		(int)(boxCenter[0]-boxRadius),
		(int)(boxCenter[1]-boxRadius),
		(int)(2.0*boxRadius),
		(int)(2.0*boxRadius)
	);
	getGraphics().drawImage(offImage, 0, 0, null);
	offGrfx.drawImage(secondOffImage, 0, 0, null);
}

/** moveSomeCircles() Moves the whole band */

private void moveSomeCircles(int a, int b){

circle circ;
Point dst=new Point(0,0);
int dstX,dstY;
int cl;

// Only a preview: the circles move when the button is released, through updateSomeCircles.
// Snapping applies to the drag offset, not to the resulting positions.
dstX=a-boxStart.x;
dstY=b-boxStart.y;
if (snappedGrid){
	double [] val=new double[2];
	val[0]=dstX;
	val[1]=dstY;
	val=lineUp(val);
	dstX=(int)Math.round(val[0]);
	dstY=(int)Math.round(val[1]);
}

offGrfx.setColor(COLOR_CIRCLE_ARTWORK);
cl=this.cl;

for (int i=0;i<MAX_NO_SHAPES;i++){
	this.cl=zorder[i];	
	for (int j=0;j<allCircles[this.cl].size();j++){
		circ=(circle) allCircles[this.cl].elementAt(j);
		if (circ.isHighlighted()||allSelected[this.cl]){
			dst.x=dstX+(int)(circ.zentrum[0]);
			dst.y=dstY+(int)(circ.zentrum[1]);
			if (hideCircles!=true){
				// XOR drawing keeps outlines visible over filled bands; temp only carries the
				// preview position for the label.
				offGrfx.setXORMode(Color.white);
			}
			offGrfx.drawOval(dst.x-(circ.durchmesser/2),dst.y-(circ.durchmesser/2),circ.durchmesser,circ.durchmesser);
			circle temp=new circle(
				circ.index,
				new Point(dst.x-(circ.durchmesser/2),dst.y-(circ.durchmesser/2)),
				circ.durchmesser,
				circ.drehung,
				true
			);
			drawLabel(temp,offGrfx);
		}
	}
}
this.cl=cl;
getGraphics().drawImage(offImage, 0, 0, null);
offGrfx.drawImage(secondOffImage, 0, 0, null);
}

/** cursorSomeCircles() moves the whole band by smallest steps  */


private void cursorSomeCircles(double a, double b){

// a and b are the accumulated arrow offset, which is subtracted; moveSelection adds cursor for
// LEFT, so a positive a moves the preview left.
circle circ;
double [] dst=new double[2];
int cl;

cl=this.cl;
for (int i=0;i<MAX_NO_SHAPES;i++){
	this.cl=zorder[i];	
	for (int j=0;j<allCircles[this.cl].size();j++){
		circ=(circle) allCircles[this.cl].elementAt(j);
		if (circ.isHighlighted()||allSelected[this.cl]){
			dst[0]=circ.zentrum[0]-a;
			dst[1]=circ.zentrum[1]-b;
			offGrfx.setColor(Color.black);
			offGrfx.drawOval((int)(Math.round(dst[0])-Math.round(circ.radius)),(int)(Math.round(dst[1])-Math.round(circ.radius)),circ.durchmesser,circ.durchmesser);
			circle temp=new circle(circ.index,dst,circ.radius,circ.drehung,true);
			drawLabel(temp,offGrfx);
		}
	}
}
this.cl=cl;
getGraphics().drawImage(offImage, 0, 0, null);
offGrfx.drawImage(secondOffImage, 0, 0, null);
}

/** moveCircle() sets the circle to a new position  */

private void moveCircle(int a, int b){

int dstX,dstY;

	// boxStart holds the click offset from the centre, so this yields the preview centre. For
	// example centre (100,100) clicked at (110,105) gives offset (10,5), and the mouse at
	// (150,150) shows the centre at (140,145).
	dstX=a-boxStart.x;
	dstY=b-boxStart.y;
	if (snappedGrid){
		double [] val=new double[2];
		val[0]=dstX;
		val[1]=dstY;
		val=lineUp(val);
		dstX=(int)Math.round(val[0]);
		dstY=(int)Math.round(val[1]);
	}
	if (hideCircles!=true){
		offGrfx.setXORMode(Color.white);
	}
	offGrfx.setColor(COLOR_CIRCLE_ARTWORK);
	offGrfx.drawOval(dstX-(tempCircle.durchmesser/2),dstY-(tempCircle.durchmesser/2),tempCircle.durchmesser,tempCircle.durchmesser);
	circle temp=new circle(
		tempCircle.index,
		new Point(dstX-(tempCircle.durchmesser/2),dstY-(tempCircle.durchmesser/2)),
		tempCircle.durchmesser,
		tempCircle.drehung,
		true
	);
	drawLabel(temp,offGrfx);
	getGraphics().drawImage(offImage, 0, 0, null);
	offGrfx.drawImage(secondOffImage, 0, 0, null);
}

/** resizeCircle() sets the circles size  */

private void resizeCircle(int a, int b){
	
double X,Y,dist;

	// Previews the radius that updateCircle will apply on release; snapped the same way as the
	// circle drawn from its centre.
	X=(a-tempCircle.zentrum[0]);
	Y=(b-tempCircle.zentrum[1]);
	dist=Math.sqrt((Math.pow(X,2.0)+Math.pow(Y,2.0)));
	if (grid>1){dist=lineUp(dist);}

	offGrfx.setColor(Color.black);
	offGrfx.drawOval(
		(int)(tempCircle.zentrum[0]-dist),
		(int)(tempCircle.zentrum[1]-dist),
		(int)(2.0*dist),
		(int)(2.0*dist)
	);
	getGraphics().drawImage(offImage, 0, 0, null);
	offGrfx.drawImage(secondOffImage, 0, 0, null);
}

private void deleteCircle(){

Vector doomed=new Vector();
int cl;	

cl=this.cl;
// Only the current shape's list is recorded for undo, although highlighted circles of every shape
// are removed.
undoBuffer[this.cl].set(allCircles[this.cl]);
undoEnabled=true;
for (int i=0;i<MAX_NO_SHAPES;i++){
	this.cl=zorder[i];
	if (allCircles[this.cl].size()>0){
		doomed.setSize(0);
		// Positions are collected in ascending order and removed from the highest down, so earlier
		// removals do not shift later ones; for example with 1 and 3 chosen, 3 goes first, then 1.
		for (int j=0;j<allCircles[this.cl].size();j++){
			circle circ=(circle)allCircles[this.cl].elementAt(j);
			if (circ.isHighlighted()){
				doomed.addElement(new Integer(circ.index));			
			}
		}
		for (int j=doomed.size()-1;j>=0;j--){
			allCircles[this.cl].removeElementAt((Integer)doomed.elementAt(j));
		}
		allCircles[this.cl].trimToSize();
        // Renumbering restores the rule that index equals position.
        for (int j=0;j<allCircles[this.cl].size();j++){((circle)allCircles[this.cl].elementAt(j)).index=j;}
		if (enoughCircles(this.cl)){
			setAngles();
		}
	}
}
this.cl=cl;		
newArchitex(true,true);
}

private void pasteCircle(){

double radius;
int drehung;
// Only the radius and turning direction of the last highlighted circle are taken from the
// clipboard; its position stays. Both are restored if the band would break.
int indx=getLastHighlightedCircle(cl);
		
	undoBuffer[cl].set(allCircles[cl]);
	undoEnabled=true;
	if (indx >= 0){
		if (clipboardCircle!=null){
			if (allCircles[cl].size()>=0){
				circle circ=(circle)allCircles[cl].elementAt(indx);
				radius=circ.radius;
				drehung=circ.drehung;
				circ.resize(clipboardCircle.radius);
				circ.drehung=clipboardCircle.drehung;
				if (enoughCircles(cl)){
					setAngles();
				}
				if (badCircles[cl]==false){
					newArchitex(true,true);
				}else{
					circ.resize(radius);
					circ.drehung=drehung;
					if (enoughCircles(cl)){
						setAngles();
					}
				}
			}
		}
	}
}

/** getChosenCircle() Gets the circle by the relative position of the mouse click relative to the mouse click  */

private circle getChosenCircle(int cl, int ax, int ay, boolean keepOthers){

// Scans from the last circle to the first, so a later circle, drawn on top, wins where circles
// overlap.
int size=allCircles[cl].size();
circle circ;

nowhereArea=false;
for (int index=size-1;index>=0;index--){
    circ=(circle) allCircles[cl].elementAt(index);
	// A click within 2 pixels of a rim starts a resize, and this is tested before the inside test
	// so that rim clicks do not become moves.
	if (circ.borderClicked(ax,ay,2)==true){
		this.updating=SIZE_UPDATE;
		if (keepOthers!=true){
			downlightCircles();
		}
		circ.highlight();
		return circ;
	}
	if (circ.isChosen(ax,ay)==true){
		this.updating=POS_UPDATE;
		// Clicking an already highlighted circle of a multi-selection keeps the selection so the
		// group can be dragged. keepOthers true (the mark modifier) also keeps other highlights.
		if ((noOfCirclesChosen()>1) && (circ.isHighlighted()==true)){		
		}else{
			if (keepOthers!=true){
				downlightCircles();			
			}
		}
		circ.highlight();
		return circ;
	}
}
return null;
}

/** clicked() Replies true if there's a circle directly under the current mouse position */
// or absorbs all circle-events while dragging if there's a circle under the mouse		

private boolean clicked(int ax,int ay,int clicks,boolean keepOthers){

// Scans shapes from front to back and leaves cl at the last shape examined. On a hit, cl is
// therefore the hit shape; on a miss it ends at zorder[0].
for (int i=MAX_NO_SHAPES-1;i>=0;i--){
	cl=zorder[i];
	// For a fully selected shape, circle hits are skipped so that the press drags the whole band.
	if (allSelected[cl]==true && nowhereArea!=true){
		tempCircle=null;
	}else{
		tempCircle=getChosenCircle(cl,ax,ay,keepOthers);
	}
	// A single click starts a move: for a group boxStart keeps the click point, and for one circle
	// it keeps the offset from its centre.
	if (tempCircle!=null && clicks<2){
		if (noOfCirclesChosen()>=2){
			boxStart.x=ax;
			boxStart.y=ay;
		}else{
    		boxStart.x=ax-(int)Math.round(tempCircle.zentrum[0]);
	    	boxStart.y=ay-(int)Math.round(tempCircle.zentrum[1]);    	
		}
    	tempCircleAction=true;
    	return true;
	}else 
	if (tempCircle==null && getSelectedBand(ax,ay)==true || tempCircle!=null && clicks>=2){
		boxStart.x=ax;
		boxStart.y=ay;
		allSelected[cl]=true;
		updating=BANDPOS_UPDATE;
		newArchitex(false,true);
		repaint();
		return true;
	}
}
return false;
}

/** setZorder() Moves an area to front or back  */

private void setZorder(int where){

// zorder is a permutation, so exactly one entry matches cl.
int cl=this.cl;	
int pos=1;
	
	for (int i=0;i<MAX_NO_SHAPES;i++){
	
		if (zorder[i]==cl){
			pos=i;
		}
	}
//(front=1,back=2)	
	if (where==FRONT){
		for (int i=pos+1;i<MAX_NO_SHAPES;i++){
			zorder[i-1]=zorder[i];
		}
		zorder[MAX_NO_SHAPES-1]=cl;
	}else{
		for (int i=pos-1;i>=0;i--){
			zorder[i+1]=zorder[i];
		}
		zorder[0]=cl;
	}
	newArchitex(false,true);
	repaint();
}

/** setLowestEmptyCircleList() makes the lowest-numbered empty circle list the current one  */

private void setLowestEmptyCircleList(){
	
int cl=this.cl;	
boolean found=false;
	
	downlightCircles();
	// Scanning downward means the last assignment is the lowest empty slot. If no slot is empty,
	// cl is kept and nowhereArea blocks new drawing and editing.
	for (int i=MAX_NO_SHAPES-1;i>=0;i--){
		allSelected[i]=false;
		if (allCircles[i].size()==0){
			this.cl=i;
			found=true;
		}
	}
	if (found==false){
		this.cl=cl;
		nowhereArea=true;
		
	}else{
		nowhereArea=false;
	}
	newArchitex(false,true);
	repaint();
}

/** createDoubleBuffer() creates the offscreen-buffer  */

private void createDoubleBuffer(){
	
	// Redraws without labels and keeps that frame as the clean snapshot that previews copy back.
	// Passing true also marks the drawing as edited.
	newArchitex(true,false);
	secondOffGrfx.drawImage(offImage,0,0,null);
}


/** handleEvent() processes window, mouse and keyboard events */

public boolean handleEvent(Event event){
int anyCircles=0;

// Closing only asks first when some shape holds circles and there are unsaved edits; warnDialog
// later reports the choice through cancelFromWarning.
if (event.id == Event.WINDOW_DESTROY && event.target == this){
anyCircles=0;
for (int i=0;i<MAX_NO_SHAPES;i++){
	if (allCircles[i].size()>0){
		anyCircles=1;
	}
}		
	if (anyCircles != 0 && editedSinceLastSave == true){
		warning=new warnDialog(this,platform,"quit",fileHandle.filename.toString());
	}else{
		dispose();
		System.exit(0);
	}
}
	if (event.id == Event.MOUSE_DOWN && event.target == this){
		
	// The first press hides the splash text for good.
	moved=true;
	if (event.modifiers == MARK && nowhereArea!=true){
		masking=MARK;
		// keepOthers true lets Shift-clicks add circles to the existing highlights.
		clicked(event.x,event.y,1,true);
		newArchitex(true,true);
		repaint();
	}
	// A turn acts at once on a circle of the current shape under the mouse; no drag follows.
	if (event.modifiers == TURN && nowhereArea!=true){
	    allSelected[cl]=false;
		masking=TURN;
		tempCircle=getChosenCircle(cl,event.x,event.y,false);
		tempCircleAction=true;
		if (tempCircle != null){
			updateCircle(SPIN_UPDATE,event.x,event.y,false);
		}
		resetEventControls();
		repaint();
	}	
	// The starting corner is snapped on its own, because an addon of 1 halves to 0.
	if (event.modifiers == DRAW_NEW  && nowhereArea!=true){
		createDoubleBuffer();
		allSelected[cl]=false;
		saveAbility=true;
		masking=DRAW_NEW;
		boxStart.x=event.x;
		boxStart.y=event.y;
		if (grid>1){
			boxStart=lineUp(boxStart,1);
		}
	}
	if (event.modifiers == DRAW_NEW_FROM_CENTER  && nowhereArea!=true){
		createDoubleBuffer();
		allSelected[cl]=false;
		saveAbility=true;
		masking=DRAW_NEW_FROM_CENTER;
		boxCenter[0]=event.x;
		boxCenter[1]=event.y;
		if (grid>1){
			boxCenter=lineUp(boxCenter);
		}
		boxRadius=0;
	}
	if (event.modifiers == NO_MASK){
		createDoubleBuffer();
		masking=NO_MASK;
		
		int clicks=1;
		// A second press at the same pixel less than 750 ms later counts as a double click; for
		// example presses at 1000 and 1400 ms give a diff of 400. A diff of 0 does not count.
		int diff=(int)(System.currentTimeMillis()-doubleClick);
		doubleClick=System.currentTimeMillis();
		if (diff<750 && diff > 0 && lastMouseCoords.x == event.x && lastMouseCoords.y == event.y){
			clicks=2;
		}
		// A miss clears the highlights, snapshots the frame, and starts a marquee selection from
		// the press point.
		if (clicked(event.x,event.y,clicks,false)!=true){
			downlightCircles();	
			newArchitex(false,true);
			createDoubleBuffer();
			
			allSelected[cl]=false;
			saveAbility=true;
			updating=MULTIPLE_CHOOSE;
			boxStart.x=event.x;
			boxStart.y=event.y;
		}
    	lastMouseCoords.x=event.x;
		lastMouseCoords.y=event.y;
	}
  }
	// While dragging, only previews are drawn; the state changes on release.
	if (event.id == Event.MOUSE_DRAG && event.target == this && nowhereArea!=true){
		
		if (masking == DRAW_NEW){
			drawBoundingBoxEdged(event.x,event.y);
		}	
		if (masking == DRAW_NEW_FROM_CENTER){
			drawBoundingBoxCentered(event.x,event.y);
		}
		if (masking == NO_MASK && updating == MULTIPLE_CHOOSE ){
			drawMultipleSelector(event.x,event.y);
		}
		if (masking == NO_MASK && updating == POS_UPDATE){
			// With two or more circles chosen, every chosen circle follows the drag.
			if (noOfCirclesChosen()>=2){
				moveSomeCircles(event.x,event.y);
			}else 
			if (tempCircleAction){
				moveCircle(event.x,event.y);
			}		
		}
		if (masking == NO_MASK && updating == SIZE_UPDATE && tempCircleAction){
			resizeCircle(event.x,event.y);	
		}
		if (masking == NO_MASK && updating == BANDPOS_UPDATE){
			moveSomeCircles(event.x,event.y);
		}
	}
	if (event.id == Event.MOUSE_UP && event.target == this && nowhereArea!=true){

		// Unless Shift was held, other shapes lose their band selection, except during a band
		// move. A resize or turn also clears the highlights here, and updateCircle re-highlights
		// the resized circle.
		if ((masking!=MARK)){
			for (int i=MAX_NO_SHAPES-1;i>=0;i--) {
				if (cl!=i && updating!=BANDPOS_UPDATE) {
					allSelected[i]=false;
				}
			}
			if (updating!=POS_UPDATE&&updating!=MULTIPLE_CHOOSE&&updating!=BANDPOS_UPDATE&&updating!=NO_UPDATE) {
				downlightCircles();
			}
		}
		// Uses the box left by the last preview of the drag.
		if (masking == DRAW_NEW){
			addCircle(new Point(boundingBox.x,boundingBox.y),boundingBox.width);
			repaint();
		}
		if (masking == DRAW_NEW_FROM_CENTER){
			addCircle(boxCenter,boxRadius);
			repaint();
		}
		if (masking == NO_MASK){
			// A marquee that caught nothing makes the lowest empty shape current, ready for the
			// next circle to be drawn.
			if (updating == MULTIPLE_CHOOSE && noOfCirclesChosen()==0){
				setLowestEmptyCircleList();
			}

			if (updating == MULTIPLE_CHOOSE && noOfCirclesChosen()>=1){
				newArchitex(false,true);
			}

			// A group release passes start minus end to updateSomeCircles, while a single circle
			// gets end minus boxStart, which is its new centre.
			if (updating == POS_UPDATE){
				if (noOfCirclesChosen()>=2){
	    			updateSomeCircles(boxStart.x-event.x,boxStart.y-event.y);
				}else{
	    			updateCircle(POS_UPDATE,event.x-boxStart.x,event.y-boxStart.y,false);
				}
			}
			if (updating == SIZE_UPDATE){
				updateCircle(SIZE_UPDATE,event.x,event.y,false);
			}
			if (updating == BANDPOS_UPDATE){
				updateSomeCircles(boxStart.x-event.x,boxStart.y-event.y);
			}
			repaint();
		}
	}

	// Only a release after arrow presses applies their offset; boxCenter holds it only then.
	if (event.id == Event.KEY_ACTION_RELEASE && cursorAction){
		
		System.out.println("key released");
		this.cursorAction=false;
		// Applies the offset accumulated from the arrow presses to the chosen circles.
		updateSomeCircles(boxCenter[0],boxCenter[1]);
		newArchitex(true,true);
		repaint();
	}
	// Each arrow press only adds to the offset and shows a preview; the move itself is applied on
	// release.
	if (event.id == Event.KEY_ACTION){
	   if(event.key == Event.RIGHT && nowhereArea!=true){
			moveSelection(RIGHT);
		} 
	   if(event.key == Event.LEFT && nowhereArea!=true){
			moveSelection(LEFT);
		} 
	   if(event.key == Event.UP && nowhereArea!=true){
			moveSelection(UP);
		} 
	   if(event.key == Event.DOWN && nowhereArea!=true){
			moveSelection(DOWN);
		} 
	}
  // Each command is a separate if, so one key runs every command whose code equals it.
  if (event.id == Event.KEY_PRESS) {
	if (event.key==NEW){
anyCircles=0;
for (int i=0;i<MAX_NO_SHAPES;i++){
	if (allCircles[i].size()>0){
		anyCircles=1;
	}
}		
		if (anyCircles != 0 && editedSinceLastSave == true){
			warning=new warnDialog(this,platform,"newFile",fileHandle.filename.toString());
		}else{
			newFile();
		}
	}
	if (event.key==OPEN){
anyCircles=0;
for (int i=0;i<MAX_NO_SHAPES;i++){
	if (allCircles[i].size()>0){
		anyCircles=1;
	}
}		
		if (anyCircles != 0 && editedSinceLastSave == true){
			warning=new warnDialog(this,platform,"openFile",fileHandle.filename.toString());
		}else{
			openFile();
		}
	}
	// A document that has not been named yet gets a file dialog.
	if (event.key==SAVE){
		if (fileNamed){
        	saveAs(false);
		}else{
     		saveAs(true);	
		}
	}
	if (event.key==SAVE_AS){
		saveAs(true);
	}
	if (event.key==PREFERENCES){
		setPreferences=new preferencesSetting(this,platform,grid,cursor);
	}
	if (event.key==QUIT){

anyCircles=0;
for (int i=0;i<MAX_NO_SHAPES;i++){
	if (allCircles[i].size()>0){
		anyCircles=1;
	}
}		
		if (anyCircles != 0 && editedSinceLastSave == true){
			warning=new warnDialog(this,platform,"quit",fileHandle.filename.toString());
		}else{
			dispose();
			System.exit(0);
		}
	}

	if (event.key==UNDO){undoAction();}
	
	if (event.key==REDO){redoAction();}

	if (event.key==CUT && nowhereArea!=true){cut();}

	if (event.key==COPY && nowhereArea!=true){copy();}
	
	if (event.key==PASTE && nowhereArea!=true){paste();}

	if (event.key==BACKSPACE && nowhereArea!=true){delete();}

	if (event.key==PASTE_AND_DISCARD && nowhereArea!=true){pasteOver();}
	
	// Marks every shape as selected, including empty ones, which is what makes absoluteAllSelected
	// hold on the next refresh.
	if (event.key==SELECT_ALL && nowhereArea!=true){
		for (int i=0;i<MAX_NO_SHAPES;i++) {
			allSelected[zorder[i]]=true;
			absoluteAllSelected=true;
		}
		newArchitex(false,true);
		repaint();
	}

	if (event.key==DESELECT_ALL && nowhereArea!=true){
		for (int i=0;i<MAX_NO_SHAPES;i++) {
			allSelected[zorder[i]]=false;
			absoluteAllSelected=false;
		}
		downlightCircles();
		newArchitex(false,true);
		repaint();
	}

	if (event.key==TRANSFORM && nowhereArea!=true){
		
		// The band selection is cleared first; the dialog then opens on the last highlighted
		// circle of the current shape.
		allSelected[cl]=false;
		newArchitex(false,true);
		repaint();

		if ((allCircles[cl].size()>=1) && (cl>=0)){
			// With no circle highlighted, the dialog starts at the first one.
			circle currentCircle=(circle)allCircles[cl].elementAt(Math.max(0,getLastHighlightedCircle(cl)));            

    		setCircleProperties=new transformSetting(this,platform,allCircles[cl],cl,currentCircle.index);
		}
	}

	if (event.key==BRING_TO_FRONT && nowhereArea!=true){
		System.out.println("bring to front");

setZorder(FRONT);
	}

	if (event.key==SEND_TO_BACK && nowhereArea!=true){
setZorder(BACK);
	}

	if (event.key==STROKE_OR_FILL){
		
		// The same key toggles fill: filling redraws directly, and hullBands switches to outlines.
		if (bandsFilled!=true){
			bandsFilled=true;
			newArchitex(false,true);
			repaint();
		}else{
			hullBands();
		}
	}
	if (event.key==HIDE_CIRCLES_OR_SHOW_CIRCLES){		
		if (hideCircles!=true){
			hideCircles=true;
		}else{
			hideCircles=false;		
		}
		newArchitex(false,true);
		repaint();
	}
	if (event.key==HIDE_GRID_OR_SHOW_GRID){		
		if (visibleGrid!=true){
			visibleGrid=true;
		}else{
			visibleGrid=false;		
		}
		newArchitex(false,true);
		repaint();
	}
	// Snapping only affects coordinates handled later, so no redraw is needed.
	if (event.key==SNAP_TO_GRID){		
		if (snappedGrid!=true){
			snappedGrid=true;
		}else{
			snappedGrid=false;		
		}
	}
  }
	// Menus are refreshed after every event except mouse moves and drags.
	if (event.id != Event.MOUSE_DRAG && event.id != Event.MOUSE_MOVE){
		refreshPulldowns();

	}
	return super.handleEvent(event);
}

/** action() is called whenever there's a menu related event */

public boolean action(Event event, Object arg){
int anyCircles=0;

//for better overview: first, the menu items

    if (event.id == Event.ACTION_EVENT && event.target instanceof MenuItem) {
	// arg is the chosen item's label. Since labels flip with state, the fillBands item sends
	// S_STROKE while bands are filled and S_FILL while they are not.
	String tempStr = (String)arg;
	
	if (tempStr.equals(S_NEW)){
anyCircles=0;
for (int i=0;i<MAX_NO_SHAPES;i++){
	if (allCircles[i].size()>0){
		anyCircles=1;
	}
}		
		if (anyCircles != 0 && editedSinceLastSave == true){
			if (warning == null){
				System.out.println("trying to open dialog for new");
			}
			warning=new warnDialog(this,platform,"newFile",fileHandle.filename.toString());
		}else{
			newFile();
		}
	}


	if (tempStr.equals(S_OPEN)){
anyCircles=0;
for (int i=0;i<MAX_NO_SHAPES;i++){
	if (allCircles[i].size()>0){
		anyCircles=1;
	}
}		
		if (anyCircles != 0 && editedSinceLastSave == true){
			if (warning == null){
				System.out.println("trying to open dialog for open");
			}
			warning=new warnDialog(this,platform,"openFile",fileHandle.filename.toString());
		}else{
			openFile();
		}
	}


	if (tempStr.equals(S_SAVE)){
		if (fileNamed){
        	saveAs(false);
		}else{
     		saveAs(true);	
		}
	}
	if (tempStr.equals(S_SAVE_AS)){
		saveAs(true);
	}
	if (tempStr.equals(S_EXPORT)){
		export();
	}
	if (tempStr.equals(S_PREFERENCES)){
		setPreferences=new preferencesSetting(this,platform,grid,cursor);
	}
	if (tempStr.equals(S_QUIT)){
		
anyCircles=0;
for (int i=0;i<MAX_NO_SHAPES;i++){
	if (allCircles[i].size()>0){
		anyCircles=1;
	}
}		
		if (anyCircles != 0 && editedSinceLastSave == true){
			if (warning == null){
				System.out.println("trying to open dialog for quit");
			}
			warning=new warnDialog(this,platform,"quit",fileHandle.filename.toString());
		}else{
			dispose();
			System.exit(0);
		}
	}


	if (tempStr.equals(S_UNDO)){undoAction();}
	
	if (tempStr.equals(S_REDO)){redoAction();}

	if (tempStr.equals(S_CUT) && nowhereArea!=true){cut();}

	if (tempStr.equals(S_COPY) && nowhereArea!=true){copy();}
	
	if (tempStr.equals(S_PASTE) && nowhereArea!=true){paste();}

	if (tempStr.equals(S_BACKSPACE) && nowhereArea!=true){delete();}

	if (tempStr.equals(S_PASTE_AND_DISCARD) && nowhereArea!=true){pasteOver();}
	
	if (tempStr.equals(S_SELECT_ALL) && nowhereArea!=true){
		for (int i=0;i<MAX_NO_SHAPES;i++) {
			allSelected[zorder[i]]=true;
			absoluteAllSelected=true;
		}
		newArchitex(false,true);
		repaint();
	}

	if (tempStr.equals(S_DESELECT_ALL) && nowhereArea!=true){
		for (int i=0;i<MAX_NO_SHAPES;i++) {
			allSelected[zorder[i]]=false;
			absoluteAllSelected=false;
		}
		downlightCircles();
		newArchitex(false,true);
		repaint();
	}


	if (tempStr.equals(S_TRANSFORM) && nowhereArea!=true){
		
		allSelected[cl]=false;
		newArchitex(false,true);
		repaint();

		if ((allCircles[cl].size()>=1) && (cl>=0)){
			// With no circle highlighted, the dialog starts at the first one.
			circle currentCircle=(circle)allCircles[cl].elementAt(Math.max(0,getLastHighlightedCircle(cl)));            

    		setCircleProperties=new transformSetting(this,platform,allCircles[cl],cl,currentCircle.index);
		}
	}

	if (tempStr.equals(S_BRING_TO_FRONT) && nowhereArea!=true){
setZorder(FRONT);
	}

	if (tempStr.equals(S_SEND_TO_BACK) && nowhereArea!=true){
setZorder(BACK);
	}

	if (tempStr.equals(S_FILL)){
			bandsFilled=true;
			newArchitex(false,true);
			repaint();
	}

	if (tempStr.equals(S_STROKE)){
			hullBands();
	}

	if (tempStr.equals(S_HIDE_CIRCLES)){
		hideCircles=true;
		newArchitex(false,true);
		repaint();
	}

	if (tempStr.equals(S_SHOW_CIRCLES)){
		hideCircles=false;		
		newArchitex(false,true);
		repaint();
	}

	if (tempStr.equals(S_SHOW_GRID)){
		visibleGrid=true;
		newArchitex(false,true);
		repaint();
	}

	if (tempStr.equals(S_HIDE_GRID)){
		visibleGrid=false;		
		newArchitex(false,true);
		repaint();
	}
	if (tempStr.equals(S_SNAP_TO_GRID)){
		snappedGrid=true;		
	}
	if (tempStr.equals(S_SNAPPED_TO_GRID)){
		snappedGrid=false;		
	}
    }
//refresh pulldowns when clicked upon the menubar

	if (event.id != Event.MOUSE_DRAG && event.id != Event.MOUSE_MOVE && event.id != Event.MOUSE_ENTER && event.id != Event.MOUSE_EXIT && event.id != Event.MOUSE_DOWN&& event.id != Event.MOUSE_UP){
		// Refreshes menus on menu and key events and skips mouse traffic.
		refreshPulldowns();
	}
    return super.action(event, arg);
}

public void applyNewPreferences(int grid, double cursor){

	// Applies only after the preferences dialog has been created; out-of-range values are clamped
	// by the refreshPulldowns that follows.
	if (setPreferences!=null){
		
		this.grid=grid;
		this.cursor=cursor;
System.out.println("start of applynewpref");
		
		newArchitex(false,true);
		refreshPulldowns();
		repaint();
System.out.println("end of applynewpref");
	}
}


public double [] setPreviousCircleProperties(int cl, int circleNo){
	
int circleIndex;
double  [] props=new double[5];

System.out.println("in setPreviousCircleProperties");

// Steps back with wrap-around: for four circles, circle 0 leads to circle 3. The returned array
// holds index, direction, centre x, centre y and diameter, in that order.
if (circleNo != 0){
	circleIndex=circleNo-1;
}else{
	circleIndex=allCircles[cl].size()-1;
}
System.out.println("prevcircleindex:"+circleIndex);
	
	((circle)allCircles[cl].elementAt(circleNo)).downlight();
	((circle)allCircles[cl].elementAt(circleIndex)).highlight();
	newArchitex(true,true);
	repaint();

	circle currentCircle=(circle)allCircles[cl].elementAt(circleIndex);            
	props[0]=currentCircle.index;
	props[1]=currentCircle.drehung;
	props[2]=currentCircle.zentrum[0];
	props[3]=currentCircle.zentrum[1];
	props[4]=currentCircle.radius*2;
	return(props);
}

public double [] setNextCircleProperties(int cl, int circleNo){

int circleIndex;
double [] props=new double[5];

// Steps forward and wraps from the last circle to circle 0; the result is laid out as in
// setPreviousCircleProperties.
if (circleNo != allCircles[cl].size()-1){
	circleIndex=circleNo+1;
}else{
	circleIndex=0;
}
	((circle)allCircles[cl].elementAt(circleNo)).downlight();
	((circle)allCircles[cl].elementAt(circleIndex)).highlight();
	newArchitex(true,true);
	repaint();

	circle currentCircle=(circle)allCircles[cl].elementAt(circleIndex);            
	props[0]=currentCircle.index;
	props[1]=currentCircle.drehung;
	props[2]=currentCircle.zentrum[0];
	props[3]=currentCircle.zentrum[1];
	props[4]=currentCircle.radius*2;
	return(props);
}

public void applyCircleProperties(int cl, int index, String direction, double hori, double vert, double size, boolean newCircle){

circle currentCircle;
double [] dst=new double[2];

	// Makes the dialog's shape current and leaves it current afterwards.
	this.cl=cl;
	currentCircle=(circle)allCircles[this.cl].elementAt(index);            
	// These direction strings match the ones built for the transform dialog, or the numbers of
	// RECHTS and LINKS that its Cancel replays from the backup.
	if (direction.compareTo("CLCKWS") == 0 || direction.compareTo(""+RECHTS) == 0){
		currentCircle.drehung=RECHTS;
	}
	if (direction.compareTo("CNTRCLCKWS") == 0 || direction.compareTo(""+LINKS) == 0){
		currentCircle.drehung=LINKS;
	}
	// The dialog works with diameters, so the radius is half of size.
	currentCircle.resize(size/2);
	dst[0]=hori;
	dst[1]=vert;
	currentCircle.moveTo(dst);
	newArchitex(true,true);
	refreshPulldowns();
	repaint();

}

public void cancelFromWarning(String buttonLabel,String dialogType){

boolean edited=true;

// With "save", the document is saved and not marked edited, then the pending action runs. A
// cancelled or failed save leaves it edited, and the pending action is dropped.
if (buttonLabel.compareTo("save") == 0){
	if (fileNamed){saveAs(false);}else{saveAs(true);}
	edited=false;
	// A save that did not clear the edited flag, because it was cancelled or failed, replaces the
	// pending action with "nothing".
	if (editedSinceLastSave){dialogType="nothing";}
}
if (dialogType.compareTo("newFile") == 0){newFile();}
if (dialogType.compareTo("openFile") == 0){openFile();}
if (dialogType.compareTo("quit") == 0){dispose(); System.exit(0);}

// After a save, edited is false and the flag is left unchanged; for any other button the redraw
// marks the drawing as edited.
newArchitex(edited,true);

refreshPulldowns();
repaint();
}
private void moveSelection(int direction){

	// The first press of a burst takes the snapshot and resets the offset; later presses add to
	// it. For example cursor 1 and three RIGHT presses give -3, which on release moves the circles
	// 3 pixels right.
	if (cursorAction!=true){
		cursorAction=true;
		createDoubleBuffer();
		this.boxCenter[0]=0;
		this.boxCenter[1]=0;
	}

	if (direction==LEFT){this.boxCenter[0]+=cursor;}
	if (direction==RIGHT){this.boxCenter[0]-=cursor;}
	if (direction==UP){this.boxCenter[1]+=cursor;}
	if (direction==DOWN){this.boxCenter[1]-=cursor;}

	cursorSomeCircles(this.boxCenter[0],this.boxCenter[1]);
}

public void saveAs(boolean request){
StringBuffer tempStr;

	if (request){
		FileDialog fd = new FileDialog(this, "Save This Document As:",FileDialog.SAVE);
		fd.setFile(fileHandle.getFilename());
		fd.show();
		// Cancelling the dialog returns before anything is written.
		if (fd.getFile() == null){return;}
     		tempStr=new StringBuffer(fd.getDirectory() + fd.getFile());
			// A chosen name ending in '*' loses its last four characters.
			if (tempStr.charAt(tempStr.length()-1)=='*'){
				tempStr.setLength(tempStr.length()-4);
			}
    	  	fileHandle.setFilename(tempStr.toString());	
	}

			// All shapes are flattened in order 0 to 6 into one Vector, with the per-shape counts
			// passed alongside; openFile splits them again with these counts.
			Vector allCirclesTogether=new Vector();
			int [] noofElements=new int[MAX_NO_SHAPES];
			for (int i=0;i<MAX_NO_SHAPES;i++){
				noofElements[i]=allCircles[i].size();
				for (int j=0;j<allCircles[i].size();j++){
					allCirclesTogether.addElement(allCircles[i].elementAt(j));
				}
			}
     		// Only a written file counts as saved.
     		if (fileHandle.save(allCirclesTogether,noofElements)){
     			fileNamed=true;
     			editedSinceLastSave=false;
     		}

}

public void openFile(){

Vector allCirclesTogether;
int [] noofElements=new int[MAX_NO_SHAPES];
StringBuffer tempStr;

		FileDialog fd = new FileDialog(this, "",FileDialog.LOAD);
		fd.setFile("*.*");
		fd.show();
		if (fd.getFile() != null){
     		tempStr=new StringBuffer(fd.getDirectory()+fd.getFile());
			allCirclesTogether=fileHandle.open(tempStr.toString());
			if (allCirclesTogether!=null){
     			saveAbility=true;
     			for (int i=0;i<MAX_NO_SHAPES;i++){
         			// The first MAX_NO_SHAPES elements are Integer counts and are consumed from
         			// the front.
         			noofElements[i]=((Integer)allCirclesTogether.elementAt(0)).intValue();
         			allCirclesTogether.removeElementAt(0);
				}
     			for (int i=0;i<MAX_NO_SHAPES;i++){
         			// Each shape takes a copy of the rest and cuts it to its count, and those
         			// elements are then removed from the front. For example counts 3 and 2 give
         			// shape 0 elements 0 to 2 and shape 1 the next two.
         			allCircles[i]=(Vector)allCirclesTogether.clone();
          			allCircles[i].setSize(noofElements[i]);
     				for (int j=0;j<noofElements[i];j++){
         				allCirclesTogether.removeElementAt(0);
     				}
				}
     			// Redraws each shape, which recomputes its angles, and leaves no shape selected.
     			castBands(false);
     			fileHandle.setFilename(tempStr.toString());
     			fileNamed=true;
			}
		}
}

/** undoAction() resets to the the old situtation  */

private void undoAction(){
	
Vector undoBufferTemp;

	redoEnabled=true;
	undoEnabled=false;
	// The current list is held aside and becomes the buffer's new content, so a following redo can
	// bring it back.
	undoBufferTemp=(Vector)allCircles[cl].clone();
	allCircles[cl]=(Vector)undoBuffer[cl].undo();
	undoBuffer[cl].set(undoBufferTemp);
	allSelected[0]=false;
	allSelected[1]=false;
	allSelected[2]=false;
	newArchitex(true,true);
	repaint();
}

private void redoAction(){

	redoEnabled=false;
	undoEnabled=true;
	Vector redone=(Vector)undoBuffer[cl].redo();
	// null: nothing of this shape was undone since its last change
	if (redone!=null){allCircles[cl]=redone;}
	allSelected[0]=false;
	allSelected[1]=false;
	allSelected[2]=false;
	newArchitex(true,true);
	repaint();
}

private void cut(){
circle circ;

	// A selected band is copied whole into clipboardBand and the shape is emptied. Otherwise the
	// first highlighted circle becomes clipboardCircle and deleteCircle removes every highlighted
	// circle, so the rest of the loop finds no more.
	if (allSelected[cl]){
		this.clipboardBand=new Vector(20);
		for (int i=0;i<allCircles[cl].size();i++){
			circ=(circle)allCircles[cl].elementAt(i);
			this.clipboardBand.addElement(new circle(
				circ.index,
				circ.zentrum,
				circ.radius,
				circ.drehung,
				false
			));	
		}
		deleteRubberband(cl);
	}else{
		for (int i=0;i<allCircles[cl].size();i++){
			if ((((circle)allCircles[cl].elementAt(i)) .isHighlighted())){
				this.tempCircle=(circle)allCircles[cl].elementAt(i);
				this.clipboardCircle=new circle(
					tempCircle.index,
					tempCircle.zentrum,
					tempCircle.radius,
					tempCircle.drehung,
					false
				);	
				deleteCircle();
			}
		}
		repaint();
	}
}

private void copy(){
circle circ;

	// Like cut, but nothing is removed, and the single circle taken is the last highlighted one.
	if (allSelected[cl]){
		this.clipboardBand=new Vector(20);
		for (int i=0;i<allCircles[cl].size();i++){
			circ=(circle)allCircles[cl].elementAt(i);
			this.clipboardBand.addElement(new circle(
				circ.index,
				circ.zentrum,
				circ.radius,
				circ.drehung,
				false
			));	
		}
	}else if (getLastHighlightedCircle(cl)>=0){
		tempCircle=(circle)allCircles[cl].elementAt(getLastHighlightedCircle(cl));
		this.clipboardCircle=new circle(
			tempCircle.index,
			tempCircle.zentrum,
			tempCircle.radius,
			tempCircle.drehung,
			false
		);	
	}
}

private void paste(){
		circle circ1;
		this.saveAbility=true;
		// A band is pasted into the next shape slot, 0 to 1, 1 to 2 and 2 back to 0, replacing its
		// contents.
		if (this.clipboardBand!=null && allSelected[cl]){
			allSelected[cl]=false;
			if (cl<=1){
				cl++;			
			}else{
				cl=0;			
			}
			allCircles[cl]=new Vector(20);
			for (int i=0;i<this.clipboardBand.size();i++){
				circ1=(circle)this.clipboardBand.elementAt(i);
				// The clipboard circles themselves move by (30,20), so repeated pastes land 30,20
				// then 60,40 from where the band was copied.
				circ1.moveTo(new Point(circ1.ecke.x+30,circ1.ecke.y+20));
				allCircles[cl].addElement(new circle(
					circ1.index, circ1.zentrum,	circ1.radius, circ1.drehung, false));
			}
		castBands(true);
		}else{
			if (this.clipboardCircle!=null && allCircles[cl].size()>1){
				insertCircle();
				repaint();
			}else
			if (this.clipboardCircle!=null && allCircles[cl].size()==1){
			
			// With one circle present, the new circle goes to the opposite side of the 800 by 600
			// area. For example a centre at (100,500) with clipboard radius 40 gives (740,40).
			circ1=(circle)allCircles[cl].elementAt(0);
			double [] src=new double[2];
				if (circ1.zentrum[0]<400){
					src[0]=780.0-clipboardCircle.radius;
				}else{
					src[0]=0.0+clipboardCircle.radius;
				}
				if (circ1.zentrum[1]<300){
					src[1]=550.0-clipboardCircle.radius;
				}else{
					src[1]=0.0+clipboardCircle.radius;	
				}
			addCircle(src,clipboardCircle.radius);
			newArchitex(true,true);
			repaint();
			}else
			
			if (this.clipboardCircle!=null){
				// An empty shape receives the circle at the centre, (400,300).
				double [] src=new double[2];
				src[0]=400;
				src[1]=300;
				addCircle(src,this.clipboardCircle.radius);
				repaint();
			}
		}
}

private void pasteOver(){
		circle circ1;
		this.saveAbility=true;
		// Replaces the current shape in place with the shifted clipboard band; with a single
		// clipboard circle it replaces the highlighted circle's size and direction instead.
		if (this.clipboardBand!=null && allSelected[cl]){
			allCircles[cl]=new Vector(20);
			for (int i=0;i<this.clipboardBand.size();i++){
				circ1=(circle)this.clipboardBand.elementAt(i);
				circ1.moveTo(new Point(circ1.ecke.x+30,circ1.ecke.y+20));
				allCircles[cl].addElement(new circle(
					circ1.index, circ1.zentrum,	circ1.radius, circ1.drehung, true));
			}
			castBands(true);
		}else
			if (this.clipboardCircle!=null && allCircles[cl].size()>1){
				pasteCircle();
				repaint();
		}
}

private void delete(){
		
		// A selected band is removed whole; otherwise only the highlighted circles are removed.
		if ((allSelected[cl])){
			deleteRubberband(cl);
		}else{
			deleteCircle();
			repaint();		
		}
}
	
public void newFile(){

	// Every shape is emptied, so setLowestEmptyCircleList then makes shape 0 current.
	for (int i=0;i<MAX_NO_SHAPES;i++){
		allCircles[i].removeAllElements();
		allSelected[i]=false;
	}
	setLowestEmptyCircleList();
	newArchitex(false,true);
	repaint();
	fileNamed=false;
	saveAbility=false;
	fileHandle.setFilename("Untitled");
}

private void export(){

	// All seven shapes are handed to the writer before the dialog opens; cancelling the dialog
	// writes nothing.
	writeEPSfile eps = new writeEPSfile();
	for (int i=0;i<MAX_NO_SHAPES;i++){
		eps.add(allCircles[i]);
	}
	FileDialog fd = new FileDialog(this, "Export This Document As:",FileDialog.SAVE);
    fd.setFile("Untitled.eps");
    fd.show();
    if (fd.getFile() == null){return;}
    eps.save(fd.getDirectory()+fd.getFile());
	refreshPulldowns();
	repaint();
}

private boolean getSelectedBand(int a, int b){

int i;
	
	// The band polygon is built from the tangent points, centre, radius, direction and angles of
	// each circle as left by the last setAngles, and then hit-tested; shapes with fewer than two
	// circles are never hit.
	bands[cl]=new band(cl);
	if (enoughCircles(cl)){
		for (i=0;i<allCircles[cl].size();i++){
    		circle circ=(circle)allCircles[cl].elementAt(i);
    		bands[cl].setData(
    			new Point((int)Math.round(circ.stoppt[0]),(int)Math.round(circ.stoppt[1])),
    			new Point((int)Math.round(circ.startpt[0]),(int)Math.round(circ.startpt[1])),
  				new Point((int)Math.round(circ.zentrum[0]),(int)Math.round(circ.zentrum[1])),
    			(int)Math.round(circ.radius),
    			circ.drehung,
    			circ.einfall,
    			circ.ausfall
    		);
    	}
  		if (bands[cl].getPolygonedBand().inside(a,b)){
  			return true;
  		}
    }
	return false;
}

private void fillBands(){
	
circle circ;
int i;	
	
	// Fills the same polygon that getSelectedBand tests; a lone circle is filled as an oval, and
	// newArchitex only calls this for shapes with a circle.
	bands[cl]=new band(cl);
   	offGrfx.setColor(COLOR_SHAPE);
	
	if (enoughCircles(cl)){
		for (i=0;i<allCircles[cl].size();i++){
    		circ=(circle)allCircles[cl].elementAt(i);
    		bands[cl].setData(
    			new Point((int)Math.round(circ.stoppt[0]),(int)Math.round(circ.stoppt[1])),
    			new Point((int)Math.round(circ.startpt[0]),(int)Math.round(circ.startpt[1])),
  				new Point((int)Math.round(circ.zentrum[0]),(int)Math.round(circ.zentrum[1])),
    			(int)Math.round(circ.radius),
    			circ.drehung,
    			circ.einfall,
    			circ.ausfall
    		);
    	}

		offGrfx.fillPolygon(bands[cl].getPolygonedBand());			
	   	
	}else{
    	circ=(circle)allCircles[cl].elementAt(0);
    	offGrfx.fillOval(circ.ecke.x,circ.ecke.y,circ.durchmesser,circ.durchmesser);
	}
}

private void hullBands(){
	
	// Switches to outlines and redraws through castBands, which clears the selection of every
	// non-empty shape before restoring the current shape's.
	bandsFilled=false;
	castBands(allSelected[0]);
	castBands(allSelected[1]);
	castBands(allSelected[2]);
	refreshPulldowns();
	repaint();
}

private void deleteRubberband(int cl){
	
		// The emptied shape usually becomes current again, unless a lower-numbered shape is also
		// empty.
		allCircles[cl].removeAllElements();
		allSelected[this.cl]=false;
		setLowestEmptyCircleList();
		newArchitex(true,true);
		repaint();				
}

private void castBands(boolean selected){
	
int cl;
	
	cl=this.cl;
	for (int index=0;index<MAX_NO_SHAPES;index++){
		if (allCircles[index].size()>0){
			// Each non-empty shape is made current in turn and redrawn, losing its selection.
			// Afterwards the saved shape takes selected as its selection.
			this.cl=index;
			newArchitex(false,true);
			allSelected[this.cl]=false;			
		}
	}
	this.cl=cl;
	allSelected[this.cl]=selected;		
	newArchitex(false,true);
	repaint();
}
}
