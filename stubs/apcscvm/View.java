package apcscvm;

import java.awt.Graphics;

/**
 * Stand-in for the apcscvm course library (not served by any registry):
 * draws a model in a CVMProgram's window.
 */
public interface View<M> {

  /** Draw the model.
   *
   * @param model the model to draw.
   * @param g     where to draw it.
   */
  public void paint(M model, Graphics g);
}
