/*
 * Collects up to seven lists of circle objects and writes them to an EPS file, with each list
 * becoming one closed, stroked path of cubic Bézier arcs joined by straight lines. add stores the
 * lists, and save must follow to write them. save writes a fixed prolog that defines short
 * operator names, then emits a moveto for the first circle of each list and calls writeEPSdata for
 * each consecutive pair of circles, finishing with writeEnd. Every coordinate is rounded up to
 * five decimals and written as 600 - y.
 */
import java.applet.Applet;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

public class writeEPSfile extends Applet {
	//Konstanten
    static final int MAX_NO_SHAPES = 7;   //Anzahl der mögl. Objekte auf der Seite
    /**
     * Values are rounded up with Math.ceil(v*fracNo)/fracNo, for example 12.3456712 becomes
     * 1234567.12, then 1234568, then 12.34568.
     */
    static final double fracNo = 100000.0;
    /**
     * Each y is written as drawOffset - y, which flips the vertical axis, so y = 100 becomes 500.
     */
    static final double drawOffset = 600.0;  //Verschiebung der Zeichnung nach unten

	//Verweis auf Liste der Kreisobjekte
	Vector[] circleList = new Vector[MAX_NO_SHAPES];
	//Anzahl geladener Objekte
	private int noOfShapes = 0;

	/**
	 * Stores a shallow copy of the vector, so the circle objects are shared but later changes to
	 * the caller's vector are not seen. At most MAX_NO_SHAPES calls are allowed, because the next
	 * one indexes past the array.
	 */
	public void add(Vector inputCircleList){
	    //Vector abspeichern
    	circleList[noOfShapes] = (Vector) inputCircleList.clone();
	    //Objektzähler erhöhen
    	noOfShapes++;
	}
	/**
	 * Any exception is caught and only a message is printed, so a partly written file can remain.
	 */
	public void save(String filename){
		try {
			FileOutputStream out = new FileOutputStream(filename);
			PrintStream goOut = new PrintStream(out);

			writeHeader(goOut);
			//alle gespeicherten Objekte durchgehen
			for(int k=0; k<noOfShapes; k++){
				//nur Objekte mit mindestens zwei Punkten exportieren
				if(circleList[k].size()>=2){
					//schließe Kontur, verdopple den 0. Punkt
					circleList[k].addElement(circleList[k].elementAt(0));
					// After the first circle is appended, a list of n circles has n+1 entries, so
					// i runs 0..n-1 and the last pair links the last circle back to the first. The
					// appended copy is removed afterwards, which leaves the stored list unchanged
					// for a later save.
					for(int i=0; i<circleList[k].size()-1; i++){
						//beim ersten Punkt springe an diesen Punkt
						if(i==0){
							// Rounded and flipped the same way as in writeBezier. "m" is the
							// moveto alias from the prolog.
							goOut.print((Math.ceil(((circle) circleList[k].elementAt(i)).stoppt[0]*fracNo) / fracNo)+" "+
							(Math.ceil((drawOffset-((circle) circleList[k].elementAt(i)).stoppt[1])*fracNo) / fracNo)+" m\r\n");
						}
						writeEPSdata(i,k,goOut);
					}
					//Pfad schließen und stroken
					goOut.print("S\r\n");
					//löschte den wiederholten Punkt
					circleList[k].removeElementAt(circleList[k].size()-1);
				}
			}
			writeEnd(goOut);
			goOut.close();
			out.close();
		} catch(Exception e){System.out.println("File konnte nicht exportiert werden");};
	}
	/**
	 * Emits one curveto: two control points, then the end point, all rounded and y-flipped.
	 */
	private void writeBezier(double x1, double y1, double x2, double y2, double x3, double y3, PrintStream goOut){
		x1 = Math.ceil(x1*fracNo) / fracNo;
		y1 = Math.ceil((drawOffset-y1)*fracNo) / fracNo;
		x2 = Math.ceil(x2*fracNo) / fracNo;
		y2 = Math.ceil((drawOffset-y2)*fracNo) / fracNo;
		x3 = Math.ceil(x3*fracNo) / fracNo;
		y3 = Math.ceil((drawOffset-y3)*fracNo) / fracNo;
		goOut.print(x1+" "+y1+" "+x2+" "+y2+" "+x3+" "+y3+" c\r\n");
	}

	/**
	 * Draws the arc on circle i from the angle derived from einfall to the one derived from
	 * ausfall, in the direction given by drehung, ending at startpt. It then draws a line to the
	 * stoppt of the next circle.
	 */
	private void writeEPSdata(int i, int k, PrintStream goOut){
		circle circ, nextCirc;
		double alphaB, alpha, x1s, y1s, beta, currAngle, deltaAngle, angleRes = Math.PI/2, x, y,x2, y2,x3, y3;
		double C1x, C1y, C2x, C2y;

		circ = (circle) circleList[k].elementAt(i);
		nextCirc = (circle) circleList[k].elementAt(i+1);
		// Maps an angle to the convention used below, where y = zentrum[1] - r·sin. A negative
		// value e gives -e and any other gives 2π - e, so -π/2 gives π/2 and π/2 gives 3π/2.
		if(circ.einfall<0)
			alphaB = -circ.einfall;
		else
			alphaB = 2*Math.PI - circ.einfall;
		if(circ.ausfall<0)
			alpha = -circ.ausfall;
		else
			alpha = 2*Math.PI - circ.ausfall;	
		//Startpunkt
		x1s = circ.zentrum[0]+circ.radius*Math.cos(alphaB);
		y1s = circ.zentrum[1]-circ.radius*Math.sin(alphaB);

		//clockwise
		if(circ.drehung==circle.RECHTS){
			// In the clockwise case the angle decreases from alphaB to alpha. For example, alphaB
			// = π and alpha = π/2 give π/2, while alphaB = π/2 and alpha = π give 3π/2. Equal
			// angles give 0, not a full circle.
			if(alpha>alphaB)
				deltaAngle = 2*Math.PI-(alpha-alphaB);
			else if(alpha<alphaB)
				deltaAngle = alphaB-alpha;
			else
				deltaAngle = 0;
			currAngle = deltaAngle;
			//Bogen in Abschnitte von höchstens 90 Grad zerlegen
			while(currAngle>angleRes) {
				//Abstand der Kontrollpunkte für einen Bézier-Bogen
				beta = circ.radius*4*(1-Math.cos(angleRes/2))/3/Math.sin(angleRes/2);
				// For a 90° piece, beta = 4r(1-cos45°)/(3·sin45°) = (4/3)·tan(22.5°)·r ≈ 0.5523r.
				// The first control point lies along the tangent at the start, and the second lies
				// back along the tangent at the end.
				x2 = circ.zentrum[0]+circ.radius*Math.cos(alphaB-angleRes);
				y2 = circ.zentrum[1]-circ.radius*Math.sin(alphaB-angleRes);
				x = x1s+Math.cos(alphaB-Math.PI/2)*beta;
				y = y1s-Math.sin(alphaB-Math.PI/2)*beta;
				x3 = x2+Math.cos(alphaB-angleRes+Math.PI/2)*beta;
				y3 = y2-Math.sin(alphaB-angleRes+Math.PI/2)*beta;
				writeBezier(x,y,x3,y3,x2,y2,goOut);
				alphaB = alphaB - angleRes;
				currAngle = currAngle-angleRes;
				x1s = x2;
				y1s = y2;
			}	
			//letzer Abschnitt der Kurve
			beta = circ.radius*4*Math.tan(currAngle/4)/3;
			// beta = (4/3)·r·tan(currAngle/4) equals the quarter-arc value when currAngle = π/2
			// and shrinks to 0 for a zero sweep. alpha + currAngle equals the current alphaB
			// modulo 2π, so it gives the tangent at the segment start.
			x = x1s+Math.cos(alpha+currAngle-Math.PI/2)*beta;
			y = y1s-Math.sin(alpha+currAngle-Math.PI/2)*beta;
			x3 = circ.zentrum[0]+circ.radius*Math.cos(alpha)+Math.cos(alpha+Math.PI/2)*beta;
			y3 = circ.zentrum[1]-circ.radius*Math.sin(alpha)-Math.sin(alpha+Math.PI/2)*beta;
			// The segment ends at the stored startpt instead of at the computed point for alpha.
			x2 = circ.startpt[0];
			y2 = circ.startpt[1];
			writeBezier(x,y,x3,y3,x2,y2,goOut);
			// Rounded and flipped here because this point is printed directly and does not go
			// through writeBezier.
			x1s = Math.ceil(nextCirc.stoppt[0]*fracNo) / fracNo;
			y1s = Math.ceil((drawOffset-nextCirc.stoppt[1])*fracNo) / fracNo;
			goOut.print(x1s+" "+y1s+" L\r\n");
			//counter clockwise
		} else {
			// In the counter-clockwise case the angle increases, so alphaB = π/2 and alpha = π
			// give π/2.
			if(alpha>alphaB)
				deltaAngle = alpha-alphaB; 
			else if(alpha<alphaB)
				deltaAngle = 2*Math.PI-(alphaB-alpha);
			else
				deltaAngle = 0;
			currAngle = deltaAngle;
			// The same 90° subdivision applies, with the tangent directions rotated the other way.
			while(currAngle>angleRes) {
				beta = circ.radius*4*(1-Math.cos(angleRes/2))/3/Math.sin(angleRes/2);
				x2 = circ.zentrum[0]+circ.radius*Math.cos(alphaB+angleRes);
				y2 = circ.zentrum[1]-circ.radius*Math.sin(alphaB+angleRes);
				C1x = x1s+Math.cos(alphaB+Math.PI/2)*beta;
				C1y = y1s-Math.sin(alphaB+Math.PI/2)*beta;
				C2x = x2+Math.cos(alphaB+angleRes-Math.PI/2)*beta;
				C2y = y2-Math.sin(alphaB+angleRes-Math.PI/2)*beta;
				alphaB = alphaB+angleRes;
				x1s = x2;
				y1s = y2;
				writeBezier(C1x,C1y,C2x,C2y,x2,y2,goOut);
				currAngle = currAngle-angleRes;
			}
			//letzer Abschnitt der Kurve
			beta = circ.radius*4*Math.tan(currAngle/4)/3;
			// alpha - currAngle equals the current alphaB modulo 2π. x1s and y1s are reused to
			// hold the first control point.
			x1s = x1s+Math.cos(alpha-currAngle+Math.PI/2)*beta;
			y1s = y1s-Math.sin(alpha-currAngle+Math.PI/2)*beta;
			x2 = circ.zentrum[0]+circ.radius*Math.cos(alpha)+Math.cos(alpha-Math.PI/2)*beta;
			y2 = circ.zentrum[1]-circ.radius*Math.sin(alpha)-Math.sin(alpha-Math.PI/2)*beta;
			x = circ.startpt[0];
			y = circ.startpt[1];
			writeBezier(x1s,y1s,x2,y2,x,y,goOut);
			//beginne am Ende des kreises
			x1s = Math.ceil(nextCirc.stoppt[0]*fracNo) / fracNo;
			y1s = Math.ceil((drawOffset-nextCirc.stoppt[1])*fracNo) / fracNo;
			goOut.print(x1s+" "+y1s+" L\r\n");
		}
	}
	/**
	 * The prolog defines the one-letter aliases used by the body (m moveto, c curveto, L lineto,
	 * and S for closepath plus stroke) inside a dictionary. setup opens that dictionary again with
	 * "load begin".
	 */
	private void writeHeader(PrintStream goOut){
		goOut.print("%!PS-Adobe-2.0 EPSF-1.2\r\n");
		goOut.print("%%Creator:Adobe Illustrator(TM)\r\n");
		goOut.print("%%For:Untitled-1\r\n");
		goOut.print("%%Title:Untitled-1.art\r\n");
		goOut.print("%%CreationDate:19.05.1999 at 22:16 Uhr\r\n");
		goOut.print("%%DocumentProcSets:\r\n");
		goOut.print("%%DocumentSuppliedProcSets:\r\n");
		goOut.print("%%BoundingBox:9 624 78.133 674.687\r\n");
		goOut.print("%%TemplateBox:0 0 576 792\r\n");
		goOut.print("%%EndComments\r\n");
		goOut.print("%%BeginProcSet:\r\n");
		goOut.print("/ dup 25 dict def load begin\r\n");
		goOut.print("/ldef {load def} bind def\r\n");
		goOut.print("/g /setgray ldef\r\n");
		goOut.print("/_i currentflat def\r\n");
		goOut.print("/i {dup 0 eq {pop _i} if setflat} bind def\r\n");
		goOut.print("/c /curveto ldef\r\n");
		goOut.print("/C /curveto ldef\r\n");
		goOut.print("/l /lineto ldef\r\n");
		goOut.print("/L /lineto ldef\r\n");
		goOut.print("/m /moveto ldef\r\n");
		goOut.print("/n /newpath ldef\r\n");
		goOut.print("/f /fill ldef\r\n");
		goOut.print("/G /setgray ldef\r\n");
		goOut.print("/j /setlinejoin ldef\r\n");
		goOut.print("/J /setlinecap ldef\r\n");
		goOut.print("/M /setmiterlimit ldef\r\n");
		goOut.print("/w /setlinewidth ldef\r\n");
		goOut.print("/S {closepath stroke}bind def\r\n");
		goOut.print("/s /stroke ldef\r\n");
		goOut.print("/d /setdash ldef\r\n");
		goOut.print("/u {}def\r\n");
		goOut.print("/U {}def\r\n");
		goOut.print("end\r\n");
		goOut.print("%%EndProcSet\r\n");
		goOut.print("%%EndProlog\r\n");
		goOut.print("%%BeginSetup\r\n");
		goOut.print("/ load begin\r\n");
		goOut.print("n\r\n");
		goOut.print("%%EndSetup\r\n");
		// Sets black fill and stroke, default flatness, butt caps, miter joins, the thinnest line
		// width, a miter limit of 4 and a solid line.
		goOut.print("0 g\r\n");
		goOut.print("0 G\r\n");
		goOut.print("0 i\r\n");
		goOut.print("0 J\r\n");
		goOut.print("0 j\r\n");
		goOut.print("0 w\r\n");
		goOut.print("4 M\r\n");
		goOut.print("[]0 d\r\n");
		goOut.print("u\r\n");
		goOut.print("%%[Char name=], Char number, x offset, y offset, x width, y width, unicode value\r\n");
		goOut.print("%%Note:one=49 9 624 125 0 49\r\n");
	}
	/**
	 * U is an empty procedure, and end pops the dictionary opened during setup.
	 */
	private void writeEnd(PrintStream goOut){
		goOut.print("U\r\n");
		goOut.print("%%Trailer\r\n");
		goOut.print("end\r\n");
	}
}
