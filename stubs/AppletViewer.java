import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JLabel;

// Stand-in for the browser's applet host (Java plug-in or appletviewer), which no longer runs on this JDK.
// It creates the applet, hands it this stub and context, calls init(), shows it in a window with a status bar
// where showStatus() writes, and only then calls start(). It is the program's start.
//---------------------------------------------------------------------------------------------------------------------------------
public class AppletViewer implements AppletStub, AppletContext
{
  final JLabel status = new JLabel(" ");   // The status bar.
  //.....................................................................................................................................
  public static void main(String[] args)
  {
    new AppletViewer(new Mandelbrot());
  }
  //.....................................................................................................................................
  AppletViewer(Applet applet)
  {
    applet.setStub(this);
    applet.init();
    JFrame frame = new JFrame("Mandelbrot");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(applet, BorderLayout.CENTER);
    frame.add(status, BorderLayout.SOUTH);
    frame.setSize(800, 600);
    frame.setVisible(true);
    applet.start();                        // After the window is shown: the applet takes its scale from its size.
  }
  //.....................................................................................................................................
  // AppletContext .....
  public void showStatus(String message)
  {
    status.setText(message);
  }

  public AudioClip getAudioClip(URL url)
  {
    return null;
  }

  public Image getImage(URL url)
  {
    return null;
  }

  public Applet getApplet(String name)
  {
    return null;
  }

  public Enumeration<Applet> getApplets()
  {
    return null;
  }

  public void showDocument(URL url)
  {
  }

  public void showDocument(URL url, String target)
  {
  }

  public void setStream(String key, InputStream stream)
  {
  }

  public InputStream getStream(String key)
  {
    return null;
  }

  public Iterator<String> getStreamKeys()
  {
    return null;
  }
  //.....................................................................................................................................
  // AppletStub .....
  public boolean isActive()
  {
    // Always true in this stub, even before start(); a real host marks an applet active just
    // before start().
    return true;
  }

  public URL getDocumentBase()
  {
    return null;
  }

  public URL getCodeBase()
  {
    return null;
  }

  public String getParameter(String name)
  {
    // Every parameter reads as null here.
    return null;
  }

  public AppletContext getAppletContext()
  {
    return this;
  }

  public void appletResize(int width, int height)
  {
  }
}
