package belmelix;

import java.io.OutputStream;

/**
 * A default (primitive) text-based view that just prints
 * the name of its player on its stream (System.out by default).
 */
public class SimpleTextViewImpl<GM> extends SimpleTextView<GM> {

  public SimpleTextViewImpl(String pn) {
    super(pn);
  }

  public SimpleTextViewImpl(String pn, OutputStream os) {
    super(pn, os);
  }

  @Override
  public void print(GM m) {
    // Ignores the model and prints only the player's name.
    getOut().println("Game View for " + super.getPlayerName());
  }
}
