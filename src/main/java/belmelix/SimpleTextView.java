package belmelix;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Base for simple text-based views.
 * Holds the name of the view (generally its player's name)
 * and the stream to print on (System.out by default).
 */
public abstract class SimpleTextView<GM> implements GameTextView<GM> {

  private PrintStream out;
  private String playerName;

  /**
   *
   * @param pn the name of the player whose view will be displayed by this object.
   */
  public SimpleTextView(String pn) {
    initialize(pn, System.out);
  }

  public SimpleTextView(String pn, OutputStream os) {
    initialize(pn, os);
  }

  private void initialize(String pn, OutputStream os) {
    // Autoflush makes each println reach the stream at once, which matters when the stream is a
    // pipe forwarded by another thread.
    out = new PrintStream(os, true);
    playerName = pn;
  }

  /** A returning accessing method for a View's out field.
   *
   * @return the referenced PrintStream.
   */
  protected PrintStream getOut() {
    return out;
  }

  /**
   * Get the name associated with this View.
   *
   * @return The name of the View.
   */
  public String getPlayerName() {
    return playerName;
  }

}
