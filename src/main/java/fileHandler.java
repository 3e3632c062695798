import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Text format with CRLF line ends: one count line per shape, then five lines per circle.
 */
public class fileHandler{

  /** Stringbuffer, der Name des Dokuments zur weiteren Verwendung*/
  public StringBuffer filename;

  /** Konstruktor des Objekts, direkt mit Zuweisung des Dateinamens */
  public fileHandler() {
    filename=new StringBuffer("*.tdd");
  }

  /** Funktion mit der externen Spezifizierung eines Filenamens */
  public void setFilename(String s) {
    filename=new StringBuffer(s);
  }

  /** Fkt. mit der Rückgabe des aktuellen Filenames */
  public String getFilename() {
    return filename.toString();
  }
  
  
  /** Fkt zum abspeichern von Daten  */
  public boolean save(Vector v, int[] anzahl) {
    FileOutputStream outstream;
    /* Eigentliches abspeichern in Form von reallen oder internen daten
       muß in einer eigenen Prozedur durchgeführt werden, dazu notwendig
       ein PrintStream, ins den dann hinein geschrieben werden kann
     */
    try {
      // Any error prints a message and gives false, so the caller knows that nothing was saved.
      outstream=new FileOutputStream(this.getFilename());
      PrintStream p=new PrintStream(outstream);
      /* dies sind die Konstanten für diese Datei, die gespeichert werden müssen:
         die Anzahl der Kreise jeder Form
       */
      for(int i=0;i<anzahl.length;i++) {
        p.print(anzahl[i]);
        p.print("\r\n");
      }

      /* Jeder Vektorelement beschreibt folgendes Datenelement
       Kreisindex, Mittelpunkt x, Mittelpunkt y, Radius,
       drehung
    */
      for(int i=0;i<v.size();i++) {
  circle a=(circle)v.elementAt(i);
        // The order index, x, y, radius, drehung must match the read order in open.
        p.print(a.index);
  p.print("\r\n");

  p.print(a.zentrum[0]);
  p.print("\r\n");
  p.print(a.zentrum[1]);
  p.print("\r\n");

  p.print(a.radius);
  p.print("\r\n");

  p.print(a.drehung);
  p.print("\r\n");
      }

    p.close();
    outstream.close();
  } catch (Exception e) {
    System.out.println("File konnte nicht abgespeichert werden");
    return false;
  }
  return true;
  }
 
  /** Funktion die alles offnet  */
  public Vector open(String inputfilename) {
   Vector v=new Vector();
   // One array is reused for every circle, and the circle constructor copies its two values.
   double[] zent= new double[2];
   FileInputStream indatei;
   try { 
    indatei=new FileInputStream(inputfilename);
    DataInputStream distream=new DataInputStream(indatei);
    /* Nach einer Konstanten je Form ist jeder Kreis mit folgenden Daten beschrieben:
       int index, [x,y]-Zentrum, Kreisradius, drehung
       jeder dieser Bestandteile steht in einer neuen Zeile
    */
    // At end of file readLine yields null and new StringBuffer(null) throws, which ends the loop.
    // A malformed or incomplete record ends it the same way and keeps the circles read so far.
    try { 
    StringBuffer buf = new StringBuffer(distream.readLine());
    v.addElement(new Integer(Integer.parseInt(buf.toString())));
    for(int i=1;i<mainWindow.MAX_NO_SHAPES;i++) {
      buf=new StringBuffer(distream.readLine());
      v.addElement(new Integer(Integer.parseInt(buf.toString())));
    }
    
    StringBuffer buffer=new StringBuffer(distream.readLine());
    /* gelesen wird, bis das Dateiende eine Exception auslöst */
    while(true)
    {
      int index=Integer.parseInt(buffer.toString());
  
      StringBuffer buffer1=new StringBuffer(distream.readLine());
      zent[0]=Double.valueOf(buffer1.toString()).doubleValue();
      StringBuffer buffer2=new StringBuffer(distream.readLine());
      zent[1]=Double.valueOf(buffer2.toString()).doubleValue();
      StringBuffer buffer3=new StringBuffer(distream.readLine());
      double radius=Double.valueOf(buffer3.toString()).doubleValue();
      StringBuffer buffer4=new StringBuffer(distream.readLine());
      int drehung=Integer.parseInt(buffer4.toString());
  
      /* Kreisobjekt wird erstellt, und diesent wird dem Vektor
         hinzugefügt, in dem alle Kreisobjekte gespeichert sind
       */
      circle dokkreis=new circle(index,zent,radius,drehung,false);
      v.addElement(dokkreis);
  
      buffer=new StringBuffer(distream.readLine());
      
    }
  } catch (Exception e) { distream.close(); indatei.close(); }
  } catch (Exception e) {
    // A missing file ends up here and returns an empty vector.
    System.out.println(inputfilename+" kann nicht ge\u00f6ffnet werden");

  }
   // The first MAX_NO_SHAPES elements are Integers and the circles follow, and callers must skip
   // them. A short header yields fewer.
   return v;
 }
}
