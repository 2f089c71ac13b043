import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

// The applet's four jobs, each started the way the program starts it: through the stand-in host in stubs/.
//---------------------------------------------------------------------------------------------------------------------------------
public class MandelbrotTest
{
  static
  {
    // Loads MouseEvent's class before any window shows: loading it here while the toolkit thread handles the pointer deadlocks.
    new MouseEvent(new JButton(), MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0, false);
  }

  /**
   * The applet is built first so the host can show it and call start(), which sets the scale that
   * the next line reads.
   */
  private final Mandelbrot applet = new Mandelbrot();
  private final AppletViewer host = new AppletViewer(applet);
  /**
   * Read once here because later replots change applet.scale.
   */
  private final double defaultScale = applet.scale;      // Pixels per unit of the default view.
  //.....................................................................................................................................
  @Test
  public void startPlotsTheDefaultRegion() throws Exception
  {
    // 0+0i lies inside the set, so it stays black.
    assertEquals(Color.BLACK, colourAt(plot(), 0, 0));
    assertEquals(new Color(130, 0, 0), colourAt(plot(), 0.9, 0.9));   // Escapes after 2 of 100 iterations.
    assertEquals("1.0", text("zoomField"));
  }

  /**
   * The timeout turns an endless plotting loop in the narrow range below into a failure.
   */
  @Test(timeout = 60000)
  public void doItReplotsFromTheFields() throws Exception
  {
    BufferedImage before = plot();
    applet.startRealField.setText("-1.5");
    applet.endRealField.setText("0");
    applet.startImagField.setText("-0.75");
    applet.endImagField.setText("0.75");
    ((JButton) field("doitButton")).doClick();
    // The default real range is 3.0 wide (-2 to 1), so a range of 1.5 gives 3.0 / 1.5 = 2.0.
    assertEquals("2.0", text("zoomField"));
    assertReplotted(before);
    applet.startRealField.setText("-0.75");                                          // Narrower than 1000 steps of a double there:
    applet.endRealField.setText("-0.74999999999999");
    ((JButton) field("doitButton")).doClick();
    assertEquals(Color.BLACK, colourAt(plot(), -0.75, 0));                            // still plotted, no endless loop.
  }

  @Test
  public void pointerShowsItsCoordinatesOrTheHint() throws Exception
  {
    mouse(MouseEvent.MOUSE_MOVED, 100, 50);
    // The default view starts at real -2.0 and imaginary 1.0, and y grows downward.
    assertEquals("(" + (100 / applet.scale - 2.0) + "," + (-50 / applet.scale + 1.0) + ")", host.status.getText());
    mouse(MouseEvent.MOUSE_MOVED, (int)(3.0 * applet.scale) + 5, 50);                // Past the end of the real axis.
    assertEquals("Change the parameters or drag mouse for close-up", host.status.getText());
  }

  @Test
  public void dragUpAndLeftClosesUp() throws Exception
  {
    BufferedImage before = plot();
    int[] corners = dragCorners();
    // Pressing at the bottom right and releasing at the top left drags up and to the left.
    mouse(MouseEvent.MOUSE_PRESSED, corners[2], corners[3]);
    mouse(MouseEvent.MOUSE_RELEASED, corners[0], corners[1]);
    assertCloseUp(corners);
    assertReplotted(before);
    mouse(MouseEvent.MOUSE_PRESSED, 10, 10);                                          // A click keeps the close-up ...
    mouse(MouseEvent.MOUSE_RELEASED, 10, 10);
    mouse(MouseEvent.MOUSE_PRESSED, 10, 10);                                          // ... and so does a flat drag.
    mouse(MouseEvent.MOUSE_RELEASED, 50, 10);
    assertCloseUp(corners);
  }

  @Test
  public void dragDownAndRightFillsTheFieldsTheSameWay() throws Exception
  {
    int[] corners = dragCorners();
    mouse(MouseEvent.MOUSE_PRESSED, corners[0], corners[1]);
    mouse(MouseEvent.MOUSE_RELEASED, corners[2], corners[3]);
    assertCloseUp(corners);
  }

  @Test
  public void escapeCountDecidesBlackAgainstRed() throws Exception
  {
    ((JTextField) field("maxItsField")).setText("2");                                 // 0.9+0.9i escapes on the last iteration ...
    // Setting the field does not replot by itself.
    applet.drawMandelbrot();
    assertEquals(Color.BLACK, colourAt(plot(), 0.9, 0.9));
    ((JTextField) field("maxItsField")).setText("3");                                 // ... or before it.
    applet.drawMandelbrot();
    assertEquals(new Color(213, 0, 0), colourAt(plot(), 0.9, 0.9));
  }
  //.....................................................................................................................................
  // Pixels of the default view at real -1.5, imaginary 0.75 (top left) and real 0, imaginary -0.75 (bottom right).
  private int[] dragCorners()
  {
    // For example, x = (-1.5 - -2.0) * scale and y = (1.0 - 0.75) * scale.
    return new int[] {(int)(0.5 * defaultScale), (int)(0.25 * defaultScale), (int)(2.0 * defaultScale), (int)(1.75 * defaultScale)};
  }

  private void assertCloseUp(int[] corners) throws Exception
  {
    // The expected values come from the truncated pixels, not from -1.5 and the other round
    // corners.
    assertEquals(corners[0] / defaultScale - 2.0, Double.parseDouble(applet.startRealField.getText()), 1e-12);
    assertEquals(corners[2] / defaultScale - 2.0, Double.parseDouble(applet.endRealField.getText()), 1e-12);
    assertEquals(1.0 - corners[3] / defaultScale, Double.parseDouble(applet.startImagField.getText()), 1e-12);
    assertEquals(1.0 - corners[1] / defaultScale, Double.parseDouble(applet.endImagField.getText()), 1e-12);
    assertEquals(3.0 * defaultScale / (corners[2] - corners[0]), Double.parseDouble(text("zoomField")), 1e-9);
  }

  // -1.1+0.2i is inside the set; where the default view had that pixel, it showed a point outside it.
  private void assertReplotted(BufferedImage before) throws Exception
  {
    assertEquals(Color.BLACK, colourAt(plot(), -1.1, 0.2));
    // colourAt uses the new fields and scale, so it reads the old image at the pixel where the new
    // view puts -1.1+0.2i.
    assertNotEquals(Color.BLACK, colourAt(before, -1.1, 0.2));
  }

  // The colour of the pixel that the current fields and scale give for real + imag i.
  private Color colourAt(BufferedImage image, double real, double imag)
  {
    // Columns count from startReal and rows from endImag (the top edge), so this follows whatever
    // view the fields now hold.
    int x = (int)((real - Double.parseDouble(applet.startRealField.getText())) * applet.scale);
    int y = (int)((Double.parseDouble(applet.endImagField.getText()) - imag) * applet.scale);
    return new Color(image.getRGB(x, y));
  }

  // The panel painted into an image of its own size.
  private BufferedImage plot() throws Exception
  {
    MandelbrotPanel panel = (MandelbrotPanel) field("drawPanel");
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    // The panel is painted into an offscreen image so pixels are read without reading the screen.
    panel.paint(g);
    g.dispose();
    return image;
  }

  private void mouse(int id, int x, int y)
  {
    // The coordinates are in the applet's own space, with button 1.
    applet.dispatchEvent(new MouseEvent(applet, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  private String text(String name) throws Exception
  {
    return ((JTextField) field(name)).getText();
  }

  private Object field(String name) throws Exception
  {
    Field f = Mandelbrot.class.getDeclaredField(name);
    // Lets this test read the field whatever its declared access.
    f.setAccessible(true);
    return f.get(applet);
  }
}
