package apcscvm;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Stand-in for the apcscvm course library (not served by any registry):
 * a Swing window that draws a View of a model, draws it again as the model
 * changes, and hands every key typed in it to a Control.
 * Closing the window ends the program.
 */
public class CVMProgram<M> {

  private final String title;
  private final int width;
  private final int height;
  private final Control<M> control;
  private final View<M> view;
  private final M model;

  public CVMProgram(String title, int width, int height, Control<M> control, View<M> view, M model) {
    this.title = title;
    this.width = width;
    this.height = height;
    this.control = control;
    this.view = view;
    this.model = model;
  }

  /** Open the window. */
  public void start() {
    SwingUtilities.invokeLater(() -> {
      JPanel panel = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
          super.paintComponent(g);
          view.paint(model, g);
        }
      };
      panel.setFocusable(true);
      panel.addKeyListener(new KeyAdapter() {
        @Override
        public void keyTyped(KeyEvent e) {
          control.handleKeyTyped(model, e);
          panel.repaint();
        }
      });
      JFrame frame = new JFrame(title);
      frame.setContentPane(panel);
      frame.setSize(width, height);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
      panel.requestFocusInWindow();
      new Timer(100, e -> panel.repaint()).start();
    });
  }
}
