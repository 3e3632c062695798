import java.awt.Point;
import java.awt.Rectangle;

/**
 * Center and radius are kept as doubles and the upper left corner ecke and the diameter as ints,
 * and every change of position or size sets both forms.
 */
public class circle {
  
  /** constraints - Rectangle innerhalb welchem der Kreis sich bewegen darf */
  static final Rectangle CONSTRAINTS= new Rectangle(40,40,720,520);
  
  /** linke Drehrichtung */
  static final int LINKS=-1;

  /** rechte Drehrichtung */
  static final int RECHTS=1;
  
  /**
   * durchmesser/2 is integer division: diameter 25 at corner (10,10) gives center (22,22) while
   * radius is 12.5. The passed Point itself is stored as ecke.
   */
  public circle(int i, Point p, int durch, int r, boolean number){
    index=i;
    ecke=p;
    drehung=r;
    durchmesser=durch;
    zentrum=new double[2];
    zentrum[0]=ecke.x+durchmesser/2;
    zentrum[1]=ecke.y+durchmesser/2;
    radius=(double)durchmesser/2;
    einfall=0;
    ausfall=0;

    startpt=new double[2];
    stoppt=new double[2];
    startpt[0]=0;
    startpt[1]=0;
    stoppt[0]=0;
    stoppt[1]=0;
    
    highlighted=number;
  }
  
 /** Konstruktor des Kreises aufgerufen vom Programm
  * Benutzung des Mittelpunkts in der Klasse
  */
  public circle(int i, double[] pt, double radi, int r, boolean number){
    index=i;
    zentrum=new double[2];
    zentrum[0]=pt[0];
    zentrum[1]=pt[1];
    radius=radi;
    drehung=r;
    // Rounds to int, e.g. radius 12.5 gives diameter 25.
    durchmesser=Math.round((float)(2.0*radius));
    ecke=new Point(0,0);
    ecke.x=(int)Math.round(zentrum[0]-radius);
    ecke.y=(int)Math.round(zentrum[1]-radius);
    einfall=0;
    ausfall=0;

    startpt=new double[2];
    stoppt=new double[2];
    startpt[0]=0;
    startpt[1]=0;
    stoppt[0]=0;
    stoppt[1]=0;
    
    highlighted=number;
  } 

  /** Ändert den Radius des Kreises bei gleichbleibendem Zentrum
   */
  public void resize(double radi){
    radius=radi;
    durchmesser=(int)Math.round(radius*2.0);
    ecke.x=(int)Math.round(zentrum[0]-radius);
    ecke.y=(int)Math.round(zentrum[1]-radius);
  }
  
  /** Verschiebt den Kreis zum angegebenen Punkt 
   */
  public void moveTo(Point punkt){
      // The Point is stored as given, and the center again uses the integer half of the diameter.
      ecke=punkt;
      zentrum[0]=ecke.x+durchmesser/2;
      zentrum[1]=ecke.y+durchmesser/2;
  }

  /**
   * Values are copied into the existing zentrum array, so holders of getCenter() see the move.
   */
  public void moveTo(double[] punkt){
    zentrum[0]=punkt[0];
    zentrum[1]=punkt[1];
    ecke.x=(int) Math.round(zentrum[0]-radius);
    ecke.y=(int) Math.round(zentrum[1]-radius);
  }
  
  /** Liefert das Zentrum des Kreises zurück 
   */
  public double[] getCenter() {
    // The internal array is returned, so writing into it moves the center without updating ecke.
    return zentrum;
  }
  
  /** Liefert den Radius des Kreises zurück */
  public double getRadius() {
    return radius;
  }

  /** Liefert den Einfallswinkel des Kreises zurück */
  public double getEinfall() {
    return einfall;
  }
  
  /** Liefert den Ausfallswinkel des Kreises zurück */
  public double getAusfall() {
    return ausfall;
  }

  /** Setzt den Winkel, &uuml;ber den die Bahn in das Innere gelangt */
  public void setEinfall(double winkel) {
    einfall=winkel;
  }

  /** Setzt den Winkel, &uuml;ber den die Bahn aus das Innere
   * wieder verlässt
   */
  public void setAusfall(double winkel) {
    ausfall=winkel;
  }
  
  /** Startpunkt des Kreises */
  public double[] getStartPunkt() {
    return startpt;
  }
  
  /** Endpunkt des Kreises */
  public double[] getStopPunkt() {
    return stoppt;
  }

  /** Setzen des Startpunktes */
  public void setStartPunkt(double x,double y) {
    startpt[0]=x;
    startpt[1]=y;
  }

  /** Setzen des Stoppunktes */
  public void setStopPunkt(double x,double y) {
    stoppt[0]=x;
    stoppt[1]=y;
  }
  
  /** Liefert, ob der Kreis hervorgehoben ist */
  public boolean isHighlighted() {
    return highlighted;
  }
  
  /**
   * Markiert den Kreis als hervorgehoben
   */
  public void highlight() {
    highlighted=true;
  }
  
  /**
   * Hebt die Hervorhebung des Kreises auf
   */
  public void downlight(){
    highlighted=false;
  }
  
  /** Fkt, die die Drehrichtung des Kreises umkehrt. */
  public void turn(){
    // Any value other than -1 becomes -1, e.g. 0 gives -1.
    if(drehung==LINKS) drehung=RECHTS; else drehung = LINKS;
  }
  
  /** Prüft, ob Mausklick auf dem Kreisrand erfolgte */
  public boolean borderClicked (int mausx, int mausy, int bandbreite) {
    // True when the distance from the rim is below bandbreite, inside or outside: radius 50 and
    // bandbreite 5 accept distances 47 and 53 from the center but not 45. With bandbreite 0 it
    // never returns true.
    double[] maus =new double[2];
    maus[0]=mausx;
    maus[1]=mausy;
    double tol=bandbreite;
    double diffx=maus[0]-zentrum[0];
    double diffy=maus[1]-zentrum[1];
    double pyth=Math.sqrt(Math.pow(diffx,2.0)+Math.pow(diffy,2.0));
    pyth=pyth-radius;
    if((pyth<tol)&&(pyth>0)) {
      return true;
    } else if ((pyth>-tol)&&(pyth<0)) {
      return true;
    } else {
      return false;
    }
  }
  
  /** Lokalisiert, ob eine bestimmte Koordinate innerhalb des Kreises liegt
   */
  public boolean isChosen(int mx,int my) {
    // Strictly inside, so a point exactly on the rim is not chosen.
    double[] maus =new double[2];
    maus[0]=mx;
    maus[1]=my;
    double diffx=maus[0]-zentrum[0];
    double diffy=maus[1]-zentrum[1];
    double pyth=Math.sqrt(Math.pow(diffx,2.0)+Math.pow(diffy,2.0));
    if (pyth<radius) {
      return true;
    } else {
      return false;
    }
  }
  
  /** Prüft, ob der Kreis um pt mit Radius r und dieser Kreis
   * vollständig ineinander liegen
   */
  public boolean into(double[] pt, double r) {
    // Works in either order of sizes, and touching from inside counts: radius 50 at (0,0) and r 20
    // at (30,0) give 30+20=50, so true.
    double rklein=radius;
    double rgross=r;
    double diffx=pt[0]-zentrum[0];
    double diffy=pt[1]-zentrum[1];
    double pyth=Math.sqrt(Math.pow(diffx,2.0)+Math.pow(diffy,2.0));
    if (r<radius) {
      rklein=r;
      rgross=radius;
    }
    if (pyth+rklein<=rgross) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Fields are public and fileHandler reads them directly.
   */
  public int index;
  public Point ecke;
  public int durchmesser;
  public double radius;
  public int drehung;
  public boolean highlighted;
  public double[] zentrum;
  public double einfall;
  public double ausfall;
  public double[] startpt;
  public double[] stoppt;
}
