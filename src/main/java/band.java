import java.awt.Point;
import java.awt.Polygon;

/**
 * One band is a polygon made of a start point, the points of a circular arc and an end point,
 * closed when it is fetched.
 */
public class band {
  
  /** Polygon zur Abbildung des Bandes */
  private Polygon p;
  
  /** Indexnummer des gehörigen Kreises */
  private int index;
  
  /** linke Bogenrichtung */
  static final int LINKS=-1;

  /** rechte Bogenrichtung */
  static final int RECHTS=1;
  
  
  
  /**
   * Konstruktor des Bandes
   */
  public band(int index){
    this.index=index;
    p=new Polygon();
  }

  /** Erzeugt die Polygonpunkte für einen Kreisbogen 
   * Eingaben:
   * zentrum ............. Mittelpunkt des Bogens
   * radius .............. Radius des Bogens
   * drehrichtung ........ Drehung des Bögens
   * startwinkel ......... Startwinkel 
   * endwinkel ........... Endwinkel
   */
  private void setArcPoints(Point zentrum, int radius, int drehrichtung, double startwinkel, double endwinkel){
    /* 1) Der Kreisbogen wird in 8*radius Schritte partitioniert.
     2) Homomorphie der Polarkoordinaten und der Koordinaten des Bildschirm  (rechtshändig)
    */
    
    int integer_schritte=8*radius;
  
    /* Berechnung des Start- und Endwinkels 
     */
    int start_winkel=(int)-Math.round(startwinkel*360/(2*Math.PI));
    // Radians are negated and converted to degrees, then shifted into 1..360, e.g. pi/2 gives -90
    // and then 270, and 0 gives 360.
    if(start_winkel<1) start_winkel=start_winkel+360;
    int stop_winkel=(int)-Math.round(endwinkel*360/(2*Math.PI));
    if(stop_winkel<1) stop_winkel=stop_winkel+360;
    
    /* die Winkelberechnung ergibt sich aus der Startlage des Kreises,
     * für das Programm müssen die Bilschirmkordinaten jedoch 
     * den Einheitskreis ergeben
     * Verschiebung der Winkeldifferenz auf den negativen Wertebereich
     */
    int winkel_diff=stop_winkel-start_winkel;
    // For drehrichtung -1 the difference is made non-negative, for 1 non-positive, e.g. start 270,
    // stop 90 gives -180, and with -1 it becomes 180. A difference of 0 draws no sweep at all.
    if(winkel_diff<0&&drehrichtung==LINKS) winkel_diff=winkel_diff+360;
    if(winkel_diff>0&&drehrichtung==RECHTS) winkel_diff=winkel_diff-360;
    
    /*
     *  als nächstes wird der Winkel absolut und bassierend auf dem Einheitskreis umgerechnet.
     *  dazu wird  Startwinkel vom Integer-Wert in den
     *  Bogenmaß-Wert transformiert, der Schrittwinkel als absoluter 
     */
    double iterwinkel=start_winkel*2*Math.PI/360;
    double schrittwinkel = winkel_diff*2*Math.PI/360;
    // Angle per point, e.g. 180 degrees over 80 steps (radius 10) is about 0.039 rad.
    schrittwinkel=schrittwinkel/integer_schritte;
  
    /* Parting the arc into #integer_schritte of einzelArcs. Deklaration der für das Zeichnen
     * des Kreisbogens notwendigen Variablen
     */
    int x_punkt, y_punkt;
  
    // A radius of 0 or less adds no arc points. The last point lies one step short of the stop
    // angle, and the end point p2 closes that gap.
    for(int i=0;i<integer_schritte;i++) {
      x_punkt=(int)Math.round(zentrum.x+Math.cos(iterwinkel)*radius);
      // Subtracted because screen y grows downward.
      y_punkt=(int)Math.round(zentrum.y-Math.sin(iterwinkel)*radius);
      /* Achtung : in den angrenzenden Polygonen sollte die Fuge nicht entstehen ..
       */
      if(x_punkt<zentrum.x) x_punkt++;
      if(y_punkt<zentrum.y) y_punkt++;
      p.addPoint(x_punkt,y_punkt);
      iterwinkel+=schrittwinkel;
    }
  }
  

  /** Gibt dem Band seine Daten mit auf den Weg
   */
  public void setData(Point p1, Point p2, Point zentrum, int radius, int drehrichtung, double sw, double ew) {
    // Order matters: p1, then the arc, then p2, so the outline runs along the band without
    // crossing.
    p.addPoint(p1.x,p1.y);
    setArcPoints(zentrum,radius,drehrichtung,sw,ew);
    p.addPoint(p2.x,p2.y);
  }
  
  
  /** 
   * Returned das zu zeichnede Bandstück zurück
   */
   public Polygon getPolygonedBand() {
   /* Schließung des Polygons, wird sowohl in einseitig als auch
    * in zweiseitig offenen Polygonen durchgeführt
    */
     p.addPoint(p.xpoints[0],p.ypoints[0]);
    // Each call appends the first point once more, so repeated calls add further closing points.
    return p;
  }

}
