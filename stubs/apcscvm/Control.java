package apcscvm;

import java.awt.event.KeyEvent;

/**
 * Stand-in for the apcscvm course library (not served by any registry):
 * takes the keys typed in a CVMProgram's window.
 */
public interface Control<M> {

  /** Take a key typed in the window.
   *
   * @param model the model of the window.
   * @param e     the key typed.
   */
  public void handleKeyTyped(M model, KeyEvent e);
}
