import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// A simple application to plot Mandelbrots.
// Various adjustments can be made via text fileds. Where appropriate, something sensible is put on the status bar.
//---------------------------------------------------------------------------------------------------------------------------------
public class Mandelbrot extends JApplet implements ActionListener
{
  // Controls - labels, edit fields, buttons and panels.
  private  JLabel startRealLabel;
  JTextField startRealField;            // Start value of real part of the complex number.
  private  JLabel endRealLabel;
  JTextField endRealField;              // End value of real part.
  private  JLabel startImagLabel;
  JTextField startImagField;            // Start value of imaginary part of the complex number.
  private  JLabel endImagLabel;
  JTextField endImagField;              // End value of imaginary part.
  private  JLabel stepsLabel;
  private  JTextField stepsField;       // Increment for each axis.
  private  JLabel maxItsLabel;
  private  JTextField maxItsField;      // The maximum number of times the iteration is to be carried out in the loop.
  private  JButton doitButton;          // Data entered - so plot the graph.
  private  JLabel zoomLabel;
  private  JTextField zoomField;        // Zoom factor.
  private  JPanel infoPanel;            // Panel generally at the south position of the window for all the data associated with the graphic.
  private MandelbrotPanel drawPanel;    // Panel where the graphic is actually drawn (at the centre).
  //.....................................................................................................................................
  double scale;
  /**
   * Width of the real axis in the default view, used as the reference for the zoom factor.
   */
  double originalZoom;
  //.....................................................................................................................................
  // Init() will be called when the applet is first loaded by the browser, and setup the window etc.
  //.....................................................................................................................................
  public void init()
  {
    // Layout the components of the window ............................................................................................
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout(2,2));
    infoPanel = new JPanel();
    infoPanel.setLayout(new GridLayout(3,6));
    // Start of real axis ....
    {
      startRealLabel = new JLabel("     Start real");
      startRealField = new JTextField(6);
      startRealField.setText("-2.0");                          // Just some sensible default.
      startRealField.setToolTipText("Min x axis");
      infoPanel.add(startRealLabel);
      infoPanel.add(startRealField);
    }
    // ... end of real axis ....
    {
      endRealLabel = new JLabel("     End real");
      endRealField = new JTextField(6);
      endRealField.setText("1.0");                             // Just some sensible default.
      endRealField.setToolTipText("Max x axis");
      infoPanel.add(endRealLabel);
      infoPanel.add(endRealField);
    }
    // ... start of imaginary axis ....
    {
      startImagLabel = new JLabel("     Start imaginary");
      startImagField = new JTextField(6);
      startImagField.setText("-1.0");                          // Just some sensible default.
      startImagField.setToolTipText("Min y axis");
      infoPanel.add(startImagLabel);
      infoPanel.add(startImagField);
    }
    // ... end of imaginary axis ....
    {
      endImagLabel = new JLabel("     End imaginary");
      endImagField = new JTextField(6);
      endImagField.setText("1.0");                             // Just some sensible default.
      endImagField.setToolTipText("Max y axis");
      infoPanel.add(endImagLabel);
      infoPanel.add(endImagField );
    }
    // ... granularity ....
    {
      stepsLabel = new JLabel("     Increments");
      stepsField = new JTextField(6);
      // The same count divides both axes, so 1000 gives up to a million points, each iterated up
      // to the max iterations.
      stepsField.setText("1000");                              // Just some sensible default.
      stepsField.setToolTipText("x and y steps");
      infoPanel.add(stepsLabel);
      infoPanel.add(stepsField);
    }
    // ... iterations inside the snowman ...
    {
      maxItsLabel = new JLabel("     Max iterations");
      maxItsField = new JTextField(6);
      maxItsField.setText("100");                              // Just some sensible default.
      maxItsField.setToolTipText("loop inside the snowman");
      infoPanel.add(maxItsLabel);
      infoPanel.add(maxItsField);
    }
    // ... zoom factor (ratio of the current min/max of axes to original) ...
    {
      zoomLabel = new JLabel("     Zoom factor");
      zoomField = new JTextField(6);
      // Read-only, because drawMandelbrot is the only place that computes it.
      zoomField.setEditable(false);
      zoomField.setText("1");                                  // Only 1 if as-original!
      infoPanel.add(zoomLabel);
      infoPanel.add(zoomField);
    }
    // Taken from the default text before the user can edit it: 1.0 - (-2.0) gives 3.
    originalZoom = Double.parseDouble(endRealField.getText()) - Double.parseDouble(startRealField.getText());
    // ... re-draw button on last line ...
    {
      doitButton = new JButton("Do it");
      doitButton.setToolTipText("Display the set based on current parameters");
      infoPanel.add(doitButton);
      doitButton.addActionListener(this);
    }
    // ... and some filler elements to round off the panel ...
    {
      JLabel aLabel = new JLabel("");
      infoPanel.add(aLabel);
      infoPanel.add(aLabel);
      infoPanel.add(aLabel);
    }
    contentPane.add(infoPanel, BorderLayout.SOUTH);
    //.................................................................................................................................
    drawPanel = new MandelbrotPanel();
    contentPane.add(drawPanel, BorderLayout.CENTER);
    //.................................................................................................................................
    // Event handling on the mouse .....................................................................................................
    // Mouse - just echo the point under the pointer .  ...
    addMouseMotionListener(new MouseMotionAdapter()
    {
      // Mouse events arrive in applet coordinates; these match the draw panel's pixels only while
      // nothing sits north or west of it.
      public void mouseMoved(MouseEvent me)
      {
        int x = me.getX();
        int y = me.getY();
        double real = getReal(x);
        double imaginary = getImag(y);
        double startReal = Double.parseDouble(startRealField.getText());
        double endReal = Double.parseDouble(endRealField.getText());
        double startImag = Double.parseDouble(startImagField.getText());
        double endImag = Double.parseDouble(endImagField.getText());
        // One scale serves both axes, so part of the panel can lie outside the region; those
        // positions get a hint instead of coordinates.
        if(real >= startReal && real <= endReal && imaginary >= startImag && imaginary <= endImag)
        {
          showStatus("(" + real + "," + imaginary + ")");
        }
        else
        {
          showStatus("Change the parameters or drag mouse for close-up");
        }
      }

      public void mouseDragged(MouseEvent me)
      {
        int x = me.getX();
        int y = me.getY();
        double real = getReal(x);
        double imaginary = getImag(y);
        showStatus("(" + real + "," + imaginary + ")");
      }
    });
    // .... mouse to redefine close-ups ...
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent me)
      {
        int x = me.getX();
        int y = me.getY();
        double real = getReal(x);
        double imaginary = getImag(y);
        firstRealPress = real;
        firstImagPress = imaginary;
      }

      public void mouseReleased(MouseEvent me)
      {
        int x = me.getX();
        int y = me.getY();
        double real = getReal(x);
        double imaginary = getImag(y);
        // An equal coordinate would give a zero width or height, and so a zero divisor when the
        // scale is next computed.
        if (real == firstRealPress || imaginary == firstImagPress)
        {
          return;                                              // A click or a flat drag is no rectangle: keep the current view.
        }
        // ... put the press and release points into the fields, smaller value first ....
        if (real > firstRealPress)
        {
          startRealField.setText("" + firstRealPress);
          endRealField.setText("" + real);
        }
        else
        {
          startRealField.setText("" + real);
          endRealField.setText("" + firstRealPress);
        }
        if (imaginary > firstImagPress)
        {
          startImagField.setText("" + firstImagPress);
          endImagField.setText("" + imaginary);
        }
        else
        {
          startImagField.setText("" + imaginary);
          endImagField.setText("" + firstImagPress);
        }
        drawMandelbrot();
      }
    });
  }
  //.....................................................................................................................................
  double firstRealPress;
  /**
   * Press point in complex coordinates, kept until the release so the two corners form the
   * close-up rectangle.
   */
  double firstImagPress;
  // ..................................................................................................................................
  public void start()
  {
    // Plot Mandelbrot set ......................................................................................................
    drawMandelbrot();
    // End plot Mandelbrot set ..................................................................................................
  }
  //.....................................................................................................................................
  // Button events.
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == doitButton)
    {
      drawMandelbrot();
    }
  }
  //.....................................................................................................................................
  // Get the real and imag coordinates from the current mouse position (really a pixel on the screen.
  //.....................................................................................................................................
  final double getReal(int x)
  {
    double startReal = Double.parseDouble(startRealField.getText());
    // Inverse of the panel's column mapping, column = (real - startReal) * scale; it holds only
    // for the scale set by the last drawMandelbrot.
    return x/scale + startReal;
  }
  //.....................................................................................................................................
  final double getImag(int y)
  {
    double endImag = Double.parseDouble(endImagField.getText());
    // Screen y grows downwards, so row 0 is endImag and rows count down the imaginary axis.
    return -y/scale + endImag;
  }
  //.....................................................................................................................................
  // Hands the current parameters to the MandelbrotPanel, then updates the zoom factor and the scale used for mouse coordinates.
  //.....................................................................................................................................
  public void drawMandelbrot()
  {
    // draw only stores the values and queues a repaint; the points are computed later in
    // paintComponent.
    showStatus("Calculating...");
    // A field that does not parse throws NumberFormatException here, before draw runs, so the old
    // image and scale stay in place.
    drawPanel.draw(
      Double.parseDouble(startRealField.getText()),
      Double.parseDouble(endRealField.getText()),
      Double.parseDouble(startImagField.getText()),
      Double.parseDouble(endImagField.getText()),
      Integer.parseInt(stepsField.getText()),
      Integer.parseInt(maxItsField.getText()));

    double startReal = Double.parseDouble(startRealField.getText());
    double endReal = Double.parseDouble(endRealField.getText());
    double startImag = Double.parseDouble(startImagField.getText());
    double endImag = Double.parseDouble(endImagField.getText());
    double xinc = Math.abs(endReal - startReal);
    double yinc = Math.abs(endImag - startImag);
    // For example, a close-up with real width 0.3 against the original 3 shows 10.
    zoomField.setText("" + originalZoom/xinc);

    // This must match the scale paintComponent derives, or mouse positions no longer land on the
    // plotted points.
    double xscale = drawPanel.getWidth()/xinc;
    double yscale = drawPanel.getHeight()/yinc;
    // The smaller scale makes the whole region fit; a 600 by 400 panel over the default 3 by 2
    // gives 200 on both axes.
    scale = Math.min(yscale, xscale);
  }
  //.....................................................................................................................................
  // End of class ....
}
